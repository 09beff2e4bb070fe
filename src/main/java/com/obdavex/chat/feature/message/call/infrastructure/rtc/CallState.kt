package com.obdavex.chat.feature.message.call.infrastructure.rtc

import com.obdavex.chat.feature.message.call.domain.CallEndReason

/** Where the RTC call is: joining the room, ringing in it, talking since connectedAt, or over. */
sealed interface CallState {
    data object Idle : CallState

    data object Joining : CallState

    data object Calling : CallState

    data class Connected(val connectedAt: Long) : CallState

    data class Ended(val reason: CallEndReason) : CallState

    data class Failed(val message: String) : CallState
}
