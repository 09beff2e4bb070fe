/*
 * Screen state for the introduction editor; a fresh state starts loading, with empty text and no
 * errors.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction

import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

data class EditProfileIntroductionUiState(
    val text: String = "",
    val isLoading: Boolean = true,
    val loadError: AssetUploadState? = null,
    val isSaving: Boolean = false,
    val showTooShortError: Boolean = false,
)
