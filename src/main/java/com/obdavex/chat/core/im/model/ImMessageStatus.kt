package com.obdavex.chat.core.im.model

/** Delivery state of an IM message, from local creation to the server's answer. */
enum class ImMessageStatus {
    CREATED,
    SENDING,
    SENT,
    FAILED,
}
