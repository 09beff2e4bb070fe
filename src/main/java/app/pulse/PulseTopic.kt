/*
 * Holds one topic's display data, with post and read counts kept as text.
 */
package app.pulse

data class PulseTopic(
    val title: String,
    val titleKey: String,
    val description: String,
    val postCountText: String,
    val readCountText: String,
    val coverUrl: String
)
