/*
 * Wraps a general-settings reply: code and error fulfil AppVersionInfo, and the payload under key
 * map may be absent.
 */
package settings.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GeneralSettingsResponseDto(
    override val code: Int,
    override val error: String? = null,
    @SerialName("map")
    val mapValue: GeneralSettingsPayloadDto? = null
) : AppVersionInfo
