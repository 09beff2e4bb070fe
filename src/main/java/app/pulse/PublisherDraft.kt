/*
 * Holds the text, attached photos and topic tags of a post being composed.
 */
package app.pulse

data class PublisherDraft(
    val content: String,
    val photos: List<PublishedPhoto>,
    val topics: List<String>,
)
