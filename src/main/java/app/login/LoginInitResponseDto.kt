/*
 * Serializable response with a status code, an optional error and an optional payload, exposed
 * through the AppVersionInfo interface.
 */
package app.login

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.bootstrap.data.remote.LoginInitResponseDto")
data class LoginInitResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: LoginInitPayloadDto? = null,
) : AppVersionInfo
