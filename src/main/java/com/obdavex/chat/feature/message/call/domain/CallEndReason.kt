package com.obdavex.chat.feature.message.call.domain

/** Which side hung up. */
enum class CallEndReason {
    Local,
    Remote,
}
