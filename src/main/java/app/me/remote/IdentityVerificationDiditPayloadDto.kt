/*
 * Serializable payload carrying an optional auth URL, which decodes to null when absent.
 */
package app.me.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.IdentityVerificationDiditPayloadDto")
data class IdentityVerificationDiditPayloadDto(
    val authUrl: String? = null
) {
    companion object
}
