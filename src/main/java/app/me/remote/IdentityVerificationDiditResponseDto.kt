/*
 * Response envelope with a status code, an optional error and an optional payload; code and error
 * override AppVersionInfo members.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.IdentityVerificationDiditResponseDto")
data class IdentityVerificationDiditResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: IdentityVerificationDiditPayloadDto? = null
) : AppVersionInfo {
    companion object
}
