/*
 * Data class pairing a topic title with a list of PulsePostUpdate entries, and equality compares
 * both fields.
 */
package app.pulse

data class PulseTopicPostsUpdatedResult(
    val topicTitle: String,
    val updates: List<PulsePostUpdate>,
)
