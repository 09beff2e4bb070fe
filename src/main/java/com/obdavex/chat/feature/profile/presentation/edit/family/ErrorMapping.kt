/*
 * Maps each ApiError to the screen's AssetUploadState: a Failure keeps its server message, an
 * HttpError becomes a Server state with no message, and network, timeout and invalid-response
 * errors map to their matching state.
 */
package com.obdavex.chat.feature.profile.presentation.edit.family

import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState
import com.obdavex.chat.core.network.ApiError

/**
 * 把 [ProfileError]（领域错误）映射为页面的 [AssetUploadState]。
 */
internal fun ApiError.toLoadError(): AssetUploadState =
    when (this) {
        is ApiError.Failure -> AssetUploadState.Server(message)
        is ApiError.HttpError -> AssetUploadState.Server(null)
        ApiError.Network -> AssetUploadState.Network
        ApiError.Timeout -> AssetUploadState.Timeout
        ApiError.InvalidResponse -> AssetUploadState.InvalidResponse
        // Unknown and every TokenExpired both end in Unknown.
        is ApiError.Unknown, ApiError.TokenExpired -> AssetUploadState.Unknown
    }
