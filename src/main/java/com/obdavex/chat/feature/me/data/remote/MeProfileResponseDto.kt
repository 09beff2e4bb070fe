package com.obdavex.chat.feature.me.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class MeProfileResponseDto(
    val code: Int,
    val error: String? = null,
    val map: MeProfileDto? = null,
) : AppVersionInfo {
    /**
     * versionName mirrors error, so it is null whenever the response omits error.
     */
    override val versionName: String?
        get() = error
    override val versionCode: Int
        get() = code
}
