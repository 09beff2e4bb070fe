/*
 * Profile posts reply: the AppVersionInfo code and optional error, with the posts nested under
 * map.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePostsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: ProfilePostsPayloadDto? = null,
) : AppVersionInfo
