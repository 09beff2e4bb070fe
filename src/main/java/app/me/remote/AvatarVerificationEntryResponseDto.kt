/*
 * Models the server reply for the avatar verification entry step: a status code and optional
 * error, as the AppVersionInfo interface requires, plus an optional payload read from the "map"
 * key.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.AvatarVerificationEntryResponseDto")
internal data class AvatarVerificationEntryResponseDto(
    override val code: Int,
    override val error: String? = null,
    @SerialName("map")
    val map: AvatarVerificationEntryPayloadDto? = null,
) : AppVersionInfo
