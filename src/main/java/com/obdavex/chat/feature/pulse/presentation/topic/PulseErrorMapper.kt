/*
 * Translates the network layer's ApiError values into the PulseError categories that the pulse
 * topic presentation code shows.
 */
package com.obdavex.chat.feature.pulse.presentation.topic

import com.obdavex.chat.feature.pulse.presentation.PulseError
import com.obdavex.chat.core.network.ApiError

/**
 * HTTP errors and failures become Server, an expired token reads as Unknown, and the when has no
 * else branch, so each new ApiError subtype must be mapped here.
 */
internal fun ApiError.toPulseError(): PulseError =
    when (this) {
        is ApiError.HttpError,
        is ApiError.Failure,
        -> PulseError.Server
        is ApiError.Unknown,
        ApiError.TokenExpired,
        -> PulseError.Unknown
        ApiError.Network -> PulseError.Network
        ApiError.InvalidResponse -> PulseError.InvalidResponse
        ApiError.Timeout -> PulseError.Timeout
    }
