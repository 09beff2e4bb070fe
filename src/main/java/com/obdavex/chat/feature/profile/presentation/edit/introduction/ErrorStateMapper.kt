package com.obdavex.chat.feature.profile.presentation.edit.introduction

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

fun ApiError.toEditError(): AssetUploadState = mapError(this)

/**
 * The when has no else branch, so every ApiError case needs its own mapping here. A Failure keeps
 * its message, while an HttpError maps to Server with no message.
 */
fun mapError(error: ApiError): AssetUploadState = when (error) {
    ApiError.InvalidResponse -> AssetUploadState.InvalidResponse
    ApiError.Timeout -> AssetUploadState.Timeout
    ApiError.Network -> AssetUploadState.Network
    is ApiError.Failure -> AssetUploadState.Server(error.message)
    is ApiError.HttpError -> AssetUploadState.Server(null)
    ApiError.TokenExpired,
    is ApiError.Unknown -> AssetUploadState.Unknown
}
