package pushcore

import com.obdavex.chat.core.push.PushMessageEventType

/**
 * One thing that happened to a push: it arrived, was opened, or came as a custom message.
 */
data class PushMessageEvent(
    val type: PushMessageEventType,
    val message: PushMessage,
)
