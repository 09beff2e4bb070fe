/*
 * Holds opening-line suggestions plus a video-call guide milestone, which is null when absent.
 */
package chat

data class ChatAssistSuggestions(
    val openingLines: List<String>,
    val videoCallGuideMilestone: Int? = null
)
