package com.obdavex.chat.feature.pulse.presentation.topic

import com.obdavex.chat.feature.pulse.presentation.PulseError
import com.obdavex.chat.core.network.ApiError

/**
 * The when has no else branch, so adding an ApiError subtype stops compilation until it is mapped
 * here.
 */
internal fun ApiError.toPulseError(): PulseError =
    when (this) {
        is ApiError.EmptyFailure,
        is ApiError.Failure,
        -> PulseError.Server
        is ApiError.Cancelled,
        ApiError.NoOp,
        -> PulseError.Unknown
        ApiError.BackPressed -> PulseError.Network
        ApiError.CloseClicked -> PulseError.InvalidResponse
        ApiError.EditClicked -> PulseError.Timeout
    }
