/*
 * Serializable response with a status code, optional error, and an optional SettingsPayloadDto
 * under map, which is null when missing.
 */
package settings.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class SettingsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: SettingsPayloadDto? = null,
) : AppVersionInfo
