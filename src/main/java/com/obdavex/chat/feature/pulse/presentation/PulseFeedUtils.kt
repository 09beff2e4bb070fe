package com.obdavex.chat.feature.pulse.presentation

import androidx.annotation.StringRes
import com.obdavex.chat.R

/** Maps an error to its user-facing message resource. */
@StringRes
internal fun PulseError.errorMessageRes(): Int = when (this) {
    PulseError.Network -> R.string.pulse_error_network
    PulseError.Timeout -> R.string.pulse_error_timeout
    PulseError.Server -> R.string.pulse_error_server
    PulseError.InvalidResponse -> R.string.pulse_error_invalid_response
    PulseError.Unknown -> R.string.pulse_error_unknown
}

/** True when the last visible item is within [threshold] items of the end and more can be appended. */
internal fun shouldPrefetch(lastVisibleIndex: Int, itemCount: Int, canAppend: Boolean, threshold: Int = 4): Boolean {
    // With the default threshold 4 and 20 items, prefetch starts once index 15 is visible. An
    // empty list or an index of -1 never triggers it.
    return canAppend && itemCount > 0 && lastVisibleIndex >= 0 && lastVisibleIndex >= itemCount - 1 - threshold
}
