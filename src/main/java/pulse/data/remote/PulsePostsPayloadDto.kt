package pulse.data.remote

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any of them may be absent.
 */
@Serializable
data class PulsePostsPayloadDto(
    val postList: List<PulsePostDto>? = null,
    val post: PulsePostDto? = null,
    val posts: List<PulsePostDto>? = null,
    val adjacentPosts: List<PulsePostDto>? = null,
)
