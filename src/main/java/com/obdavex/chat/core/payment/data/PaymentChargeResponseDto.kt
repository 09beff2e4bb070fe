/*
 * Deserializes a payment charge reply into a status code, optional error text and optional charge
 * envelope.
 */
package com.obdavex.chat.core.payment.data

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
data class PaymentChargeResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: PaymentChargeEnvelopeDto? = null,
) : AppVersionInfo
