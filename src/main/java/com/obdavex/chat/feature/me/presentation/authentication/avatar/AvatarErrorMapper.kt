/*
 * Turns ApiError values into avatar screen data: messageFrom pulls optional text, and
 * toErrorStateOrDefault maps each case to an AvatarError.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

import com.obdavex.chat.core.network.ApiError

/**
 * Only Failure carries text; every other error, HttpError included, yields null.
 */
fun messageFrom(error: ApiError): String? {
    return when (error) {
        is ApiError.Failure -> error.message
        else -> null
    }
}

/**
 * The when has no else branch, so a new ApiError case must be added here to compile; TokenExpired
 * is folded into Unknown.
 */
fun toErrorStateOrDefault(error: ApiError): AvatarError {
    return when (error) {
        is ApiError.Failure -> AvatarError.Server(error.message)
        is ApiError.HttpError -> AvatarError.Server(null)
        ApiError.Network -> AvatarError.Network
        ApiError.InvalidResponse -> AvatarError.InvalidResponse
        ApiError.Timeout -> AvatarError.Timeout
        is ApiError.Unknown, ApiError.TokenExpired -> AvatarError.Unknown
    }
}
