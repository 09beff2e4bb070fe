/*
 * Maps each network-layer ApiError to the smaller set of errors the deactivation screen shows.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation

import com.obdavex.chat.core.network.ApiError

internal fun ApiError.toAccountDeactivationError(): AccountDeactivationError =
    mapToDeactivationError(this)

private fun mapToDeactivationError(error: ApiError): AccountDeactivationError =
    when (error) {
        ApiError.Network -> AccountDeactivationError.Network
        ApiError.Timeout -> AccountDeactivationError.Timeout
        is ApiError.Failure,
        is ApiError.HttpError,
        -> AccountDeactivationError.Server
        ApiError.InvalidResponse -> AccountDeactivationError.InvalidResponse
        // An expired token is shown as Unknown, like an unclassified error.
        ApiError.TokenExpired,
        is ApiError.Unknown,
        -> AccountDeactivationError.Unknown
    }
