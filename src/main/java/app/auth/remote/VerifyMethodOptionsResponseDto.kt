/*
 * Decoded with kotlinx.serialization, this reply satisfies AppVersionInfo through code and error,
 * and its options map stays null when the field is absent.
 */
package app.auth.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class VerifyMethodOptionsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: VerifyMethodOptionsDto? = null,
) : AppVersionInfo
