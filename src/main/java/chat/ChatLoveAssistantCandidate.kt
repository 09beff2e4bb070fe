/*
 * Holds one numbered reply candidate with style, label and text; scorePercent may be null.
 */
package chat

data class ChatLoveAssistantCandidate(
    val index: Int,
    val style: String,
    val label: String,
    val text: String,
    val scorePercent: Int?,
    val feedbackDisabled: Boolean
)
