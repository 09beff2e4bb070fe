/*
 * Models the serialized registration update reply, exposing code and error through AppVersionInfo,
 * with an optional payload.
 */
package registration.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only code is required; a reply without map yields null.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.registration.data.remote.RegistrationUpdateResponseDto")
data class RegistrationUpdateResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: RegistrationUpdatePayloadDto? = null
) : AppVersionInfo
