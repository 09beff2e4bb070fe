/*
 * Maps an ApiError to the AssetUploadState used as the assets screen's load error. Failure
 * messages pass through, HTTP errors give a server state with no message, and an expired token
 * counts as unknown.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

internal fun ApiError.toLoadErrorState(): AssetUploadState = when (this) {
    ApiError.Network -> AssetUploadState.Network
    ApiError.Timeout -> AssetUploadState.Timeout
    ApiError.InvalidResponse -> AssetUploadState.InvalidResponse
    is ApiError.Failure -> AssetUploadState.Server(message)
    is ApiError.HttpError -> AssetUploadState.Server(null)
    ApiError.TokenExpired -> AssetUploadState.Unknown
    is ApiError.Unknown -> AssetUploadState.Unknown
}
