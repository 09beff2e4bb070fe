/*
 * Immutable snapshot of the work profile edit screen: draft, income options, and flags for
 * loading, saving, text editing and the income picker.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work

import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState
import app.profile.EditableWorkProfile
import app.profile.WorkIncomeOption

data class EditProfileWorkUiState(
    val draft: EditableWorkProfile? = null,
    val incomeOptions: List<WorkIncomeOption> = emptyList(),
    val isLoading: Boolean = true,
    val loadError: AssetUploadState? = null,
    val isLoadingIncomeOptions: Boolean = false,
    val incomeOptionsError: Boolean = false,
    val isSaving: Boolean = false,
    val editor: WorkTextEditor? = null,
    val textInput: String = "",
    val showEmptyTextError: Boolean = false,
    val showIncomePicker: Boolean = false,
)
