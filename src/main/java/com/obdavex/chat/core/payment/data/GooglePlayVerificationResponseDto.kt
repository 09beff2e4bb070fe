/*
 * Google Play verification reply read from JSON, whose code and optional error fill the
 * AppVersionInfo contract.
 */
package com.obdavex.chat.core.payment.data

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayVerificationResponseDto(
    override val code: Int,
    override val error: String? = null
) : AppVersionInfo
