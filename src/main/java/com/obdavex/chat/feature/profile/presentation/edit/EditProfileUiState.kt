package com.obdavex.chat.feature.profile.presentation.edit

import app.profile.EditableProfile
import com.obdavex.chat.feature.profile.model.EditProfileDetailType

/**
 * All defaults form the idle state: no profile loaded, no editor open, nothing loading or saving,
 * and no photo slot chosen.
 */
data class EditProfileUiState(
    val profile: EditableProfile? = null,
    val isInitialLoading: Boolean = false,
    val initialError: AssetUploadState? = null,
    val isRefreshing: Boolean = false,
    val editor: EditProfileDetailType? = null,
    val draftChildIndex: Int = 0,
    val options: List<String> = emptyList(),
    val selectedOptions: List<String> = emptyList(),
    val isLoadingOptions: Boolean = false,
    val optionsLoadFailed: Boolean = false,
    val searchQuery: String = "",
    val customHobbyInput: String = "",
    val showCustomHobbyEditor: Boolean = false,
    val isSaving: Boolean = false,
    val photoMenuSlot: Int? = null,
    val pendingPhotoSlot: Int? = null,
    val isPhotoMutationInProgress: Boolean = false
)
