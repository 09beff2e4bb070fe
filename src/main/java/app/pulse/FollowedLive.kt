/*
 * Immutable record of five strings, with data class equality and copy.
 */
package app.pulse

data class FollowedLive(
    val liveId: String,
    val userId: String,
    val displayName: String,
    val avatarUrl: String,
    val coverUrl: String,
)
