/*
 * Serializable options response with the status code and error from AppVersionInfo, plus one raw
 * comma-separated info string.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class EditProfileOptionsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val info: String? = null,
) : AppVersionInfo
