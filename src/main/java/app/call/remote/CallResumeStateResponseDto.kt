package app.call.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class CallResumeStateResponseDto(
    val code: Int,
    val error: String? = null,
    val map: CallResumeStateDto? = null,
) : AppVersionInfo {
    /**
     * Reuses the error text and status code to satisfy AppVersionInfo.
     */
    override val versionName: String?
        get() = error

    override val versionCode: Int
        get() = code
}
