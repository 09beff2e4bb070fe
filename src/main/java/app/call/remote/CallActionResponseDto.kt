/*
 * Serializable response pairing a numeric code with optional error text.
 */
package app.call.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class CallActionResponseDto(
    override val code: Int,
    override val error: String? = null
) : AppVersionInfo {
    /**
     * Mirrors error, so it is null when no error was sent.
     */
    val versionName: String?
        get() = error
    val versionCode: Int
        get() = code
}
