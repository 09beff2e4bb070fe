/*
 * Serializable response with a required code, an optional error and an optional order envelope;
 * code and error fulfil AppVersionInfo.
 */
package com.obdavex.chat.core.payment.data

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class PaymentOrderResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PaymentOrderEnvelopeDto? = null,
) : AppVersionInfo
