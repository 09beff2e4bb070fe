/*
 * Wraps the optional comment list, serialized under respList, that a comments response carries in
 * its map field.
 */
package pulse.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.pulse.data.remote.PulseCommentsPayloadDto")
data class PulseCommentsPayloadDto(
    @SerialName("respList")
    val respList: List<PulseCommentDto>? = null,
)
