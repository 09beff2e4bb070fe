/*
 * Converts network ApiError values into AssetUploadState for the work edit screen's error
 * handling.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

/**
 * Delegates to mapToWorkEditState, so both give identical results.
 */
fun ApiError.toWorkEditState(): AssetUploadState = mapToWorkEditState()

fun ApiError.mapToWorkEditState(): AssetUploadState = when (this) {
    ApiError.Network -> AssetUploadState.Network
    ApiError.Timeout -> AssetUploadState.Timeout
    ApiError.InvalidResponse -> AssetUploadState.InvalidResponse
    is ApiError.Failure -> AssetUploadState.Server(message)
    is ApiError.HttpError -> AssetUploadState.Server(null)
    // Token expiry folds into Unknown.
    ApiError.TokenExpired, is ApiError.Unknown -> AssetUploadState.Unknown
}
