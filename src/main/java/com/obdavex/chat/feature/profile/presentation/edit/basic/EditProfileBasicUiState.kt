/*
 * Immutable state for the basic profile edit screen, changed by copying it.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic

import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState
import app.profile.EditableBasicProfile

/**
 * The defaults describe the state before loading finishes: isLoading is true, and there is no
 * draft, no error and no open picker or editor.
 */
data class EditProfileBasicUiState(
    val draft: EditableBasicProfile? = null,
    val isLoading: Boolean = true,
    val loadError: AssetUploadState? = null,
    val isSaving: Boolean = false,
    val isLocating: Boolean = false,
    val picker: BasicProfilePicker? = null,
    val showNameEditor: Boolean = false,
    val nameInput: String = "",
)
