/*
 * Serializable data for one chat message: ids, type, text, content, audio link and sender fields,
 * with four snake_case wire names.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * audioUrl and oldTransLang default to empty strings, so input may omit them.
 */
@Serializable
data class ChatMessageTranslationRequestDto(
    val otherNum: String,
    val messageId: String,
    val msgId: String,
    @SerialName("msg_type") val messageType: String,
    val text: String,
    val content: String,
    @SerialName("audio_url") val audioUrl: String = "",
    @SerialName("sender_id") val senderId: String,
    @SerialName("sender_role") val senderRole: String,
    val oldTransLang: String = "",
)
