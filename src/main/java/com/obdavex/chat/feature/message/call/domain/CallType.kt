package com.obdavex.chat.feature.message.call.domain

/** A voice or a video call. */
enum class CallType {
    Voice,
    Video,
}
