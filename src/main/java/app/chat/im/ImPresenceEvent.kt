/*
 * One user's presence status, stamped with the sequence number it arrived under.
 */
package app.chat.im

import com.obdavex.chat.core.im.model.ImPresenceStatus

data class ImPresenceEvent(
    val userId: String,
    val status: ImPresenceStatus,
    val receivedSequence: Long,
)
