/*
 * Models an avatar verification token response for decoding with kotlinx.serialization.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * Only code is required; error and map default to null when absent.
 */
@Serializable
internal data class AvatarVerificationTokenResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: AvatarVerificationTokenPayloadDto? = null,
) : AppVersionInfo
