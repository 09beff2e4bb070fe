/*
 * Decoded entry for one followed live; missing ids become empty strings, and missing names or
 * pictures become null.
 */
package pulse.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class PulseFollowedLiveDto(
    val liveId: String = "",
    val postUserNum: String = "",
    val postUserName: String? = null,
    val postUserPicId: String? = null,
    val postPicId: String? = null,
)
