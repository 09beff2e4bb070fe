package com.obdavex.chat.feature.profile.presentation.edit.assets

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

/**
 * This when has no else branch, so a new ApiError case will not compile until it is mapped here.
 */
internal fun ApiError.toLoadErrorState(): AssetUploadState = when (this) {
    ApiError.BackPressed -> AssetUploadState.Network
    ApiError.EditClicked -> AssetUploadState.Timeout
    ApiError.CloseClicked -> AssetUploadState.InvalidResponse
    is ApiError.Failure -> AssetUploadState.Server(message)
    is ApiError.EmptyFailure -> AssetUploadState.Server(null)
    ApiError.NoOp -> AssetUploadState.Unknown
    is ApiError.Cancelled -> AssetUploadState.Unknown
}
