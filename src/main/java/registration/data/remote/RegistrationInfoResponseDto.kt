/*
 * Models the serialized registration info reply, exposing code and error through AppVersionInfo.
 */
package registration.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * error and map default to null, so replies lacking them still decode.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.registration.data.remote.RegistrationInfoResponseDto")
data class RegistrationInfoResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: RegistrationInfoPayloadDto? = null
) : AppVersionInfo
