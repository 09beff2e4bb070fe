/*
 * Serializable request body asking for a reply built from recent messages and anchored on one
 * message id.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * otherNum has no SerialName, so it keeps its property name on the wire, unlike the snake_case
 * fields.
 */
@Serializable
data class ChatLoveAssistantReplyRequestDto(
    val otherNum: String,
    @SerialName("recent_messages")
    val recentMessages: List<ChatLoveAssistantRecentMessageDto>,
    @SerialName("trigger_source")
    val triggerSource: String = "help_reply",
    @SerialName("anchor_message_id")
    val anchorMessageId: String,
)
