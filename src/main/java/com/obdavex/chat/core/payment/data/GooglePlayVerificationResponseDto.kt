package com.obdavex.chat.core.payment.data

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayVerificationResponseDto(
    val code: Int,
    val error: String? = null
) : AppVersionInfo {
    /**
     * Exposes the verification code and error through AppVersionInfo's versionCode and
     * versionName.
     */
    override val versionCode: Int get() = code
    override val versionName: String? get() = error
}
