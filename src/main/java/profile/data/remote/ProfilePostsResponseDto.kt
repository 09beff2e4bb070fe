package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class ProfilePostsResponseDto(
    val code: Int,
    val error: String? = null,
    val map: ProfilePostsPayloadDto? = null,
) : AppVersionInfo {
    /**
     * Exposes the error text as versionName and the response code as versionCode.
     */
    override val versionName: String? get() = error
    override val versionCode: Int get() = code
}
