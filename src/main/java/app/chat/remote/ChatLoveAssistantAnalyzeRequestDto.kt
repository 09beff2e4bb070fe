package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The received message the love assistant tags, with the recent messages before it. */
@Serializable
data class ChatLoveAssistantAnalyzeRequestDto(
    val otherNum: String,
    @SerialName("recent_messages") val recentMessages: List<ChatLoveAssistantRecentMessageDto>,
    @SerialName("anchor_message_id") val anchorMessageId: String,
)
