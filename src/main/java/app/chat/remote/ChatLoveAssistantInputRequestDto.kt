/*
 * Serializable payload pairing the other party's number and draft text with recent messages, plus
 * optional trigger, regeneration, nonce and anchor fields.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatLoveAssistantInputRequestDto(
    val otherNum: String,
    @SerialName("recent_messages") val recentMessages: List<ChatLoveAssistantRecentMessageDto>,
    @SerialName("draft_text") val draftText: String,
    @SerialName("trigger_source") val triggerSource: String? = null,
    @SerialName("regenerate_seq") val regenerateSequence: Int? = null,
    @SerialName("request_nonce") val requestNonce: String? = null,
    @SerialName("last_generated_text") val lastGeneratedText: String? = null,
    @SerialName("latest_anchor_message_id") val latestAnchorMessageId: String? = null
)
