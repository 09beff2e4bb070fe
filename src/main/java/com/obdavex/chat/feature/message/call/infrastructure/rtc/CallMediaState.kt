package com.obdavex.chat.feature.message.call.infrastructure.rtc

/** Whether the local and the remote video have shown their first frame. */
data class CallMediaState(
    val localVideoReady: Boolean = false,
    val remoteVideoReady: Boolean = false,
)
