/*
 * Helpers for the pulse presentation layer: one maps network ApiError values to PulseError, and
 * the other atomically replaces one feed inside a MutableStateFlow of PulseUiState.
 */
package com.obdavex.chat.feature.pulse.presentation

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import kotlinx.coroutines.flow.MutableStateFlow

internal fun ApiError.toPulseError(): PulseError {
    return when (this) {
        is ApiError.Unknown -> PulseError.Unknown
        // An expired token is shown as an unknown error, and both Failure and HttpError count as
        // server errors.
        ApiError.TokenExpired -> PulseError.Unknown
        is ApiError.Failure -> PulseError.Server
        is ApiError.HttpError -> PulseError.Server
        ApiError.Timeout -> PulseError.Timeout
        ApiError.InvalidResponse -> PulseError.InvalidResponse
        ApiError.Network -> PulseError.Network
    }
}

internal fun MutableStateFlow<PulseUiState>.updateFeed(
    type: PulseFeedType,
    transform: (PulseFeedState) -> PulseFeedState
) {
    // Retry until the state was replaced without a concurrent change in between
    while (true) {
        val current = value
        val nextFeed = when (type) {
            PulseFeedType.Recommended -> transform(current.recommendedFeed)
            PulseFeedType.Following -> transform(current.followingFeed)
        }
        val next = when (type) {
            PulseFeedType.Recommended -> current.copy(recommendedFeed = nextFeed)
            PulseFeedType.Following -> current.copy(followingFeed = nextFeed)
        }
        // compareAndSet fails if another update replaced value after it was read. The loop then
        // re-reads the state and calls transform again, so transform may run more than once and
        // should have no side effects.
        if (compareAndSet(current, next)) {
            return
        }
    }
}
