package com.obdavex.chat.feature.profile.presentation.edit.family

import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

/**
 * 家庭背景编辑页 UI 状态。
 */
data class EditProfileFamilyUiState(
    val text: String = "",
    val isLoading: Boolean = true,
    val loadError: AssetUploadState? = null,
    val isSaving: Boolean = false,
    val showTooShortError: Boolean = false,
)
