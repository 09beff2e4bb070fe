/*
 * Wraps an optional account settings payload with the code and error that AppVersionInfo requires.
 */
package settings.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class AccountSettingsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: AccountSettingsPayloadDto? = null
) : AppVersionInfo
