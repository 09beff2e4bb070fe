package com.obdavex.chat.core.im.model

/** Presence of a user as the IM EVENT frames report it ("online" / "offline"). */
enum class ImPresenceStatus {
    Online,
    Offline,
}
