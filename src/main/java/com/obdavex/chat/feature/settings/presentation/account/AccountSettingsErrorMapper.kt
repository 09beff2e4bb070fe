package com.obdavex.chat.feature.settings.presentation.account

import com.obdavex.chat.core.network.ApiError

/**
 * The when is an expression, so a new ApiError case fails to compile until mapped. Failure and
 * HttpError both become Server.
 */
internal fun ApiError.toSettingsError(): AccountSettingsError {
    return when (this) {
        ApiError.Network -> AccountSettingsError.Network
        ApiError.Timeout -> AccountSettingsError.Timeout
        is ApiError.Failure -> AccountSettingsError.Server
        is ApiError.HttpError -> AccountSettingsError.Server
        ApiError.InvalidResponse -> AccountSettingsError.InvalidResponse
        ApiError.TokenExpired -> AccountSettingsError.Unknown
        is ApiError.Unknown -> AccountSettingsError.Unknown
    }
}
