package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.IdentityVerificationInfoResponseDto")
data class IdentityVerificationInfoResponseDto(
    val code: Int,
    val error: String? = null,
    val map: IdentityVerificationInfoPayloadDto? = null,
) : AppVersionInfo {
    /**
     * AppVersionInfo is met by the response envelope: versionCode returns code and versionName
     * returns error.
     */
    override val versionCode: Int get() = code
    override val versionName: String? get() = error
}
