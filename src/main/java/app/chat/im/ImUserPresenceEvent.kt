package app.chat.im

import com.obdavex.chat.core.im.model.ImPresenceStatus

/** A peer went online or offline; conversation is the server's view of that chat, when sent. */
data class ImUserPresenceEvent(
    val userId: String,
    val status: ImPresenceStatus,
    val presenceVersion: Long,
    val conversation: Conversation?,
)
