package app.chat.im

import com.obdavex.chat.core.im.model.ImMessageStatus

/**
 * Only messageId and element are required; serverId, target and timestamp default to null and status to
 * CREATED.
 */
data class ImMessage(
    val messageId: String,
    val serverId: Long? = null,
    val senderId: String = "",
    val target: ChatTarget? = null,
    val element: MessageContent,
    val timestampMillis: Long? = null,
    val status: ImMessageStatus = ImMessageStatus.CREATED,
    val isSelf: Boolean = false,
    val isRead: Boolean = false,
    val translation: ImMessageTranslation? = null,
    val loveAssistantTag: LoveAssistantTag? = null,
    val prompt: String = "",
)
