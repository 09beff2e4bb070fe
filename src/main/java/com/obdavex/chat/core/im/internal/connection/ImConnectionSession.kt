/*
 * Pairs a numeric connection session id with its user id.
 */
package com.obdavex.chat.core.im.internal.connection

data class ImConnectionSession(
    val id: Long,
    val userId: String,
)
