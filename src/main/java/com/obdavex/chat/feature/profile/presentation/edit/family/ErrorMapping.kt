package com.obdavex.chat.feature.profile.presentation.edit.family

import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState
import result.ProfileError

/**
 * 把 [ProfileError]（领域错误）映射为页面的 [AssetUploadState]。
 */
internal fun ProfileError.toLoadError(): AssetUploadState =
    when (this) {
        is ProfileError.Failure -> AssetUploadState.Server(message)
        is ProfileError.EmptyFailure -> AssetUploadState.Server(null)
        // These cases pass no message; each maps to one fixed state.
        ProfileError.BackPressed -> AssetUploadState.Network2
        ProfileError.EditClicked -> AssetUploadState.Timeout
        ProfileError.CloseClicked -> AssetUploadState.InvalidResponse
        // Cancelled and every NoOp both end in Unknown.
        ProfileError.Cancelled, is ProfileError.NoOp -> AssetUploadState.Unknown
    }
