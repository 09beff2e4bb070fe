/*
 * Serializable response envelope for an identity verification token: it carries a status code, an
 * optional error message and an optional token payload, shared through AppVersionInfo.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.IdentityVerificationTokenResponseDto")
data class IdentityVerificationTokenResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: IdentityVerificationTokenPayloadDto? = null,
) : AppVersionInfo {
    /**
     * Read-only aliases that return code and error unchanged.
     */
    val versionCode: Int get() = code
    val versionName: String? get() = error
}
