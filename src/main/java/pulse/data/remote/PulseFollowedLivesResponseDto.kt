/*
 * Followed-lives reply whose code and error fill AppVersionInfo; code is required, and data is
 * null when the list is absent.
 */
package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class PulseFollowedLivesResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: List<PulseFollowedLiveDto>? = null,
) : AppVersionInfo
