/*
 * Carries the new like state and counters for one post, matched by postId.
 */
package app.pulse

/**
 * isRemoved defaults to false when not given.
 */
data class PulsePostUpdate(
    val postId: String,
    val isLiked: Boolean,
    val likeCount: Int,
    val commentCount: Int,
    val isRemoved: Boolean = false
)
