package com.obdavex.chat.feature.auth.infrastructure.shanyan

/** The other ways the one-click auth page lets the user leave for. */
internal enum class ShanYanAlternateLogin {
    Phone,
}
