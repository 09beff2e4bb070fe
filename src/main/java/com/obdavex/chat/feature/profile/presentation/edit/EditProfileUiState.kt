/*
 * Holds the whole profile edit screen state as one immutable value, so updates go through copy.
 */
package com.obdavex.chat.feature.profile.presentation.edit

import app.profile.EditableProfile
import com.obdavex.chat.feature.profile.model.EditProfileDetailType

/**
 * Every default describes an idle screen with no profile, nothing loading, saving or failed, empty
 * option lists and hobby inputs, and no photo menu or picker open.
 */
data class EditProfileUiState(
    val profile: EditableProfile? = null,
    val isInitialLoading: Boolean = false,
    val initialError: AssetUploadState? = null,
    val isProfileRefreshing: Boolean = false,
    val selectedDetailType: EditProfileDetailType? = null,
    val draftChildIndex: Int = 0,
    val options: List<String> = emptyList(),
    val stagedOptions: List<String> = emptyList(),
    val isLoadingOptions: Boolean = false,
    val isOptionsLoadFailed: Boolean = false,
    val hobbySearchQuery: String = "",
    val customHobbyInput: String = "",
    val customHobby: Boolean = false,
    val isSaving: Boolean = false,
    val photoMenuIndex: Int? = null,
    val photoPickerIndex: Int? = null,
    val isPhotoMutationRunning: Boolean = false
)
