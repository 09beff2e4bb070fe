/*
 * Wraps an action result: code and error implement AppVersionInfo, while map holds the optional
 * payload.
 */
package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class PulseActionResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PulseActionPayloadDto? = null,
) : AppVersionInfo
