/*
 * Converts network ApiError values into the AssetUploadState used as the screen's load error, and
 * mapError simply delegates to mapErrorType.
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

/**
 * [ApiError] → [AssetUploadState] 错误码映射。
 */
internal fun mapError(error: ApiError): AssetUploadState {
    return mapErrorType(error)
}

internal fun mapErrorType(error: ApiError): AssetUploadState {
    // Failure keeps its message, HttpError drops it, and Unknown and TokenExpired both become
    // Unknown.
    return when (error) {
        ApiError.Timeout -> AssetUploadState.Timeout
        ApiError.Network -> AssetUploadState.Network
        ApiError.InvalidResponse -> AssetUploadState.InvalidResponse
        is ApiError.Failure -> AssetUploadState.Server(error.message)
        is ApiError.HttpError -> AssetUploadState.Server(null)
        is ApiError.Unknown, ApiError.TokenExpired -> AssetUploadState.Unknown
    }
}
