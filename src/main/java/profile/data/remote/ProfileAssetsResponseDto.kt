/*
 * Wraps the asset payload with a status code and an optional error, both exposed through
 * AppVersionInfo.
 */
package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * Only code lacks a default, so decoding fails without it, while a missing error or map stays
 * null.
 */
@Serializable
data class ProfileAssetsResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: ProfileAssetsPayloadDto? = null,
) : AppVersionInfo
