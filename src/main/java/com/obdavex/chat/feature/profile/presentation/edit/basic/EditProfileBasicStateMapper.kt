/*
 * Converts network ApiError values into the AssetUploadState values that the edit screen shows.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

/**
 * Load errors take the same mapping as every other error.
 */
internal fun mapLoadError(error: ApiError): AssetUploadState = toEditState(error)

/**
 * The when has no else branch, so a new ApiError case will not compile until it is mapped here.
 * Only Failure passes its message on; HttpError becomes Server(null).
 */
internal fun toEditState(error: ApiError): AssetUploadState = when (error) {
    ApiError.Network -> AssetUploadState.Network
    ApiError.InvalidResponse -> AssetUploadState.InvalidResponse
    ApiError.Timeout -> AssetUploadState.Timeout
    is ApiError.Failure -> AssetUploadState.Server(error.message)
    is ApiError.HttpError -> AssetUploadState.Server(null)
    // Unknown and TokenExpired both end up as Unknown.
    is ApiError.Unknown, ApiError.TokenExpired -> AssetUploadState.Unknown
}
