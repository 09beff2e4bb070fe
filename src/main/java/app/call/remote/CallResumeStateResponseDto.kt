/*
 * Serializable response with a code, an optional error and an optional resume state under map.
 */
package app.call.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class CallResumeStateResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: CallResumeStateDto? = null,
) : AppVersionInfo {
    /**
     * Reads straight through to error, just as versionCode reads through to code.
     */
    val versionName: String?
        get() = error

    val versionCode: Int
        get() = code
}
