/*
 * Ties a protocol frame to its connection session.
 */
package com.obdavex.chat.core.im.internal.connection

import com.obdavex.chat.core.im.internal.protocol.ImFrame

data class ImConnectionEvent(
    val session: ImConnectionSession,
    val frame: ImFrame,
)
