package com.obdavex.chat.feature.settings.presentation.deactivation

import com.obdavex.chat.core.network.ApiError

internal fun ApiError.toAccountDeactivationError(): AccountDeactivationError =
    mapToDeactivationError(this)

/**
 * No else branch, so every ApiError case must map to a deactivation error here.
 */
private fun mapToDeactivationError(error: ApiError): AccountDeactivationError =
    when (error) {
        ApiError.BackPressed -> AccountDeactivationError.Network
        ApiError.EditClicked -> AccountDeactivationError.Timeout
        is ApiError.Failure,
        is ApiError.EmptyFailure,
        -> AccountDeactivationError.Server
        ApiError.CloseClicked -> AccountDeactivationError.InvalidResponse
        ApiError.NoOp,
        is ApiError.Cancelled,
        -> AccountDeactivationError.Unknown
    }
