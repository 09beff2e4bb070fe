package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * Only code is required; an absent error or data decodes as null.
 */
@Serializable
data class ProfileResponseDto(
    val code: Int,
    val error: String? = null,
    val data: ProfileDto? = null,
) : AppVersionInfo {
    override val versionName: String? get() = error
    override val versionCode: Int get() = code
}
