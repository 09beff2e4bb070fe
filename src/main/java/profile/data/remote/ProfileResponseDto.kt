/*
 * Profile reply: the AppVersionInfo code and optional error, with the profile under data, null
 * when absent.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ProfileResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: ProfileDto? = null,
) : AppVersionInfo
