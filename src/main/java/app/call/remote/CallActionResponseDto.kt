package app.call.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class CallActionResponseDto(
    val code: Int,
    val error: String? = null
) : AppVersionInfo {
    /**
     * AppVersionInfo members reuse fields: versionName returns error, versionCode returns code.
     */
    override val versionName: String?
        get() = error
    override val versionCode: Int
        get() = code
}
