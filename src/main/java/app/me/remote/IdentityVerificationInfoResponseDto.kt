/*
 * Serializable response envelope for identity verification info: it carries a status code, an
 * optional error message and an optional payload, and exposes them through AppVersionInfo.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.IdentityVerificationInfoResponseDto")
data class IdentityVerificationInfoResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: IdentityVerificationInfoPayloadDto? = null,
) : AppVersionInfo {
    /**
     * Read-only aliases that return code and error unchanged.
     */
    val versionCode: Int get() = code
    val versionName: String? get() = error
}
