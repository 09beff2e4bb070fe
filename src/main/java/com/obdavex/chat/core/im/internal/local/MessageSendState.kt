package com.obdavex.chat.core.im.internal.local

/** Stored by name (StorageConverters); RECEIVED marks messages from the peer. */
enum class MessageSendState {
    PENDING,
    SENT,
    RECEIVED,
    FAILED,
}
