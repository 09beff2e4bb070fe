package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class PulsePostsResponseDto(
    val code: Int,
    val error: String? = null,
    val map: PulsePostsPayloadDto? = null,
) : AppVersionInfo {
    /**
     * The AppVersionInfo contract is served by the response status: code as versionCode, error as
     * versionName.
     */
    override val versionCode: Int
        get() = code

    override val versionName: String?
        get() = error
}
