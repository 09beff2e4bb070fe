/*
 * Serializable posts response carrying AppVersionInfo's code and error plus an optional payload.
 */
package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class PulsePostsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PulsePostsPayloadDto? = null,
) : AppVersionInfo
