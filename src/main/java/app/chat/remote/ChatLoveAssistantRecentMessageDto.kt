/*
 * Serializable record of one recent message; only sentAt and audioUrl may be absent from decoded
 * input.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatLoveAssistantRecentMessageDto(
    val messageId: String,
    val senderId: String,
    @SerialName("object")
    val objectType: String,
    val sentAt: String? = null,
    val messageType: String,
    val text: String,
    val audioUrl: String = ""
)
