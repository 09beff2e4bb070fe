/*
 * Converts network errors into the AssetUploadState values that the education view model stores as
 * its load error.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

internal fun ApiError.mapState(): AssetUploadState = when (this) {
    is ApiError.Unknown, ApiError.TokenExpired -> AssetUploadState.Unknown
    is ApiError.Failure -> AssetUploadState.Server(message)
    is ApiError.HttpError -> AssetUploadState.Server(null)
    ApiError.Network -> AssetUploadState.Network
    ApiError.InvalidResponse -> AssetUploadState.InvalidResponse
    ApiError.Timeout -> AssetUploadState.Timeout
}
