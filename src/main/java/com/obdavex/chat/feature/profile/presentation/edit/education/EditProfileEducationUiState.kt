/*
 * Immutable screen state for editing education details, pairing a nullable draft with load, save,
 * school-input and picker visibility flags.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education

import app.profile.EditableEducationProfile
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

/**
 * Defaults describe the first render: still loading, with no draft yet and neither the school
 * editor nor the picker shown.
 */
data class EditProfileEducationUiState(
    val draft: EditableEducationProfile? = null,
    val isLoading: Boolean = true,
    val loadError: AssetUploadState? = null,
    val isSaving: Boolean = false,
    val showSchoolEditor: Boolean = false,
    val schoolInput: String = "",
    val showEmptySchoolError: Boolean = false,
    val showEducationPicker: Boolean = false,
)
