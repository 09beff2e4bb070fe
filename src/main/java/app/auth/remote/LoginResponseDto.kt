/*
 * Wraps a login reply whose code and error implement AppVersionInfo; map holds the payload and is
 * null when absent.
 */
package app.auth.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponseDto(
    override val code: Int,
    override val error: String? = null,
    val info: String? = null,
    val map: LoginPayloadDto? = null
) : AppVersionInfo
