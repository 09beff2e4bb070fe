package com.obdavex.chat.feature.settings.presentation.account

import com.obdavex.chat.core.network.ApiError

/**
 * The when is an expression, so a new ApiError case fails to compile until mapped. Failure and
 * EmptyFailure both become Server.
 */
internal fun ApiError.toSettingsError(): AccountSettingsError {
    return when (this) {
        ApiError.BackPressed -> AccountSettingsError.Network
        ApiError.EditClicked -> AccountSettingsError.Timeout
        is ApiError.Failure -> AccountSettingsError.Server
        is ApiError.EmptyFailure -> AccountSettingsError.Server
        ApiError.CloseClicked -> AccountSettingsError.InvalidResponse
        ApiError.NoOp -> AccountSettingsError.Unknown
        is ApiError.Cancelled -> AccountSettingsError.Unknown
    }
}
