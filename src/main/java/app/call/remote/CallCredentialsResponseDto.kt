/*
 * Wraps the credentials payload together with the code and error properties that AppVersionInfo
 * requires.
 */
package app.call.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * Decoding fails if code is absent, while a missing map decodes as null.
 */
@Serializable
data class CallCredentialsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: CallCredentialsDto? = null,
) : AppVersionInfo
