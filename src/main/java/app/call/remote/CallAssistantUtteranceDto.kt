/*
 * One spoken utterance with its translation and language; the JSON keys utterance_id and sent_at
 * map to id and sentAtMillis.
 */
package app.call.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CallAssistantUtteranceDto(
    @SerialName("utterance_id")
    val id: String,
    val speaker: String,
    val text: String,
    val translation: String,
    val language: String,
    @SerialName("sent_at")
    val sentAtMillis: Long,
)
