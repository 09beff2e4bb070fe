/*
 * Wraps a ProfileLocationDto with the response code and error text that AppVersionInfo declares.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ProfileLocationResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: ProfileLocationDto? = null,
) : AppVersionInfo
