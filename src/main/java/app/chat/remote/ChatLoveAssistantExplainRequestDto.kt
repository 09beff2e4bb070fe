package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The message the love assistant explains, with the recent messages around it. */
@Serializable
data class ChatLoveAssistantExplainRequestDto(
    @SerialName("otherNum") val userId: String,
    @SerialName("recent_messages") val messages: List<ChatLoveAssistantRecentMessageDto>,
    @SerialName("message_id") val messageId: String,
    @SerialName("msg_type") val messageType: String,
    @SerialName("source_text") val sourceText: String,
    @SerialName("origin_text") val originText: String,
    @SerialName("sent_at") val sentAt: String,
    @SerialName("explain_language") val explainLanguage: String,
    @SerialName("source_language") val sourceLanguage: String,
    @SerialName("target_language") val targetLanguage: String,
)
