/*
 * Serializable response carrying a status code and optional error text, overriding the code and
 * error members of AppVersionInfo.
 */
package settings.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class SettingsActionResponseDto(
    override val code: Int,
    override val error: String? = null,
) : AppVersionInfo
