/*
 * Wraps a topic response: code and the optional error satisfy AppVersionInfo, and map holds the
 * topic, null when omitted.
 */
package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.pulse.data.remote.PulseTopicResponseDto")
data class PulseTopicResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PulseTopicDto? = null,
) : AppVersionInfo
