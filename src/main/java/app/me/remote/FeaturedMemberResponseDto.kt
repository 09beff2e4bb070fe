/*
 * Serializable response holding a status code, an optional error, an optional message and an
 * optional featured-member payload, exposed through the AppVersionInfo interface.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.FeaturedMemberResponseDto")
internal data class FeaturedMemberResponseDto(
    override val code: Int,
    override val error: String? = null,
    val msg: String? = null,
    val map: FeaturedMemberPayloadDto? = null,
) : AppVersionInfo {
    /**
     * versionCode and versionName only re-read code and error.
     */
    val versionCode: Int
        get() = code
    val versionName: String?
        get() = error
}
