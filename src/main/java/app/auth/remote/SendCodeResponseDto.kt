/*
 * Decoded with kotlinx.serialization, a send-code reply supplies the code and error required by
 * AppVersionInfo, while info and the payload map fall back to null when absent.
 */
package app.auth.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class SendCodeResponseDto(
    override val code: Int,
    override val error: String? = null,
    val info: String? = null,
    val map: SendCodePayloadDto? = null,
) : AppVersionInfo
