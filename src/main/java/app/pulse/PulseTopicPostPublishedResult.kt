/*
 * Data class holding one topic title, so equality, hashing and copy all depend on that field
 * alone.
 */
package app.pulse

data class PulseTopicPostPublishedResult(
    val topicTitle: String,
)
