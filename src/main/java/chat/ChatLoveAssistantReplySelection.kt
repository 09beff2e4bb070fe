/*
 * Records the text chosen in a run, the anchor message it answers, and when it was chosen;
 * candidateIndex and anchorGroupHash may be null.
 */
package chat

data class ChatLoveAssistantReplySelection(
    val runId: String,
    val candidateIndex: Int?,
    val anchorMessageId: String,
    val anchorGroupHash: String?,
    val selectedText: String,
    val selectedAtMillis: Long
)
