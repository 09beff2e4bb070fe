/*
 * Top-level comments response with a status code and optional error text to satisfy
 * AppVersionInfo, plus the optional comment payload under map that toCommentsResult requires.
 */
package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.pulse.data.remote.PulseCommentsResponseDto")
data class PulseCommentsResponseDto(
    @SerialName("code")
    override val code: Int,
    @SerialName("error")
    override val error: String? = null,
    @SerialName("map")
    val map: PulseCommentsPayloadDto? = null,
) : AppVersionInfo
