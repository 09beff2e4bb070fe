/*
 * Wraps an optional post list; a missing field decodes to null.
 */
package profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePostsPayloadDto(
    val postList: List<ProfilePostDto>? = null,
)
