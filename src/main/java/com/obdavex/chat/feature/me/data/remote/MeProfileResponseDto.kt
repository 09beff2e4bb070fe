/*
 * Decodes a profile response carrying a status code, optional error text and an optional profile
 * payload.
 */
package com.obdavex.chat.feature.me.data.remote

import app.me.remote.MeProfileDto
import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class MeProfileResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: MeProfileDto? = null,
) : AppVersionInfo {
    /**
     * Getter-only with no backing field, so serialization skips it; it simply returns the error
     * text.
     */
    val versionName: String?
        get() = error
    val versionCode: Int
        get() = code
}
