/*
 * Serializable request body that reports what the user did with a suggested reply: the chosen
 * candidate and text, whether it was sent, and whether it was edited.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the candidate index and sent message id have defaults, so every other field must be given
 * on construction.
 */
@Serializable
data class ChatLoveAssistantReplyOutcomeRequestDto(
    @SerialName("suggestion_run_id")
    val suggestionRunId: String,
    @SerialName("selected_candidate_index")
    val selectedCandidateIndex: Int? = null,
    @SerialName("selected_text")
    val selectedText: String,
    @SerialName("user_sent")
    val userSent: Boolean,
    @SerialName("sent_message_id")
    val sentMessageId: String? = null,
    @SerialName("user_edited")
    val userEdited: Boolean,
    @SerialName("edit_distance")
    val editDistance: Double,
)
