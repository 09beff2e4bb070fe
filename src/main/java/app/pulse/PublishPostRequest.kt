/*
 * Post payload of text, photo IDs, video ID, topics; city defaults empty.
 */
package app.pulse

data class PublishPostRequest(
    val content: String,
    val photoIds: List<String>,
    val videoId: String,
    val topics: List<String>,
    val city: String = "",
)
