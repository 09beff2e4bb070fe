/*
 * Serializable call-assistant request carrying the room, call type, current utterance ID, three
 * language fields and recent final utterances.
 */
package app.call.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only otherNum keeps a camelCase JSON key, while every other key is snake_case.
 */
@Serializable
data class CallAssistantRequestDto(
    @SerialName("otherNum") val otherNum: String,
    @SerialName("room_id") val roomId: String,
    @SerialName("call_type") val callType: String,
    @SerialName("current_utterance_id") val currentUtteranceId: String,
    @SerialName("user_language") val userLanguage: String,
    @SerialName("target_language") val targetLanguage: String,
    @SerialName("language") val language: String,
    @SerialName("recent_final_utterances") val utterances: List<CallAssistantUtteranceDto>
)
