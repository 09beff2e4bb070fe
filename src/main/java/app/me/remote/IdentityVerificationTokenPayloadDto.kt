/*
 * Serializable payload holding an optional token, which decodes to null when absent from the JSON.
 */
package app.me.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.IdentityVerificationTokenPayloadDto")
data class IdentityVerificationTokenPayloadDto(
    val token: String? = null,
)
