package com.obdavex.chat.core.im.internal.local

/** Stored by name (StorageConverters). */
enum class ConversationType {
    SINGLE,
    ROOM,
    MODULE,
}
