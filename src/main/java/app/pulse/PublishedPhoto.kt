/*
 * Immutable pairing of a file ID with its URL string.
 */
package app.pulse

data class PublishedPhoto(
    val fileId: String,
    val url: String,
)
