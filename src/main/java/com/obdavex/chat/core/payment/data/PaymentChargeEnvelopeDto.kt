/*
 * Wraps the charge reply under one JSON key, and it is null when that key is absent.
 */
package com.obdavex.chat.core.payment.data

import kotlinx.serialization.Serializable

@Serializable
data class PaymentChargeEnvelopeDto(
    val apiPayRequestPaymentBean: PaymentChargeDto? = null
)
