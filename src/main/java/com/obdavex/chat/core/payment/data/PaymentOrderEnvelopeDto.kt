/*
 * Serializable wrapper for an optional order object; an absent key decodes to null.
 */
package com.obdavex.chat.core.payment.data

import kotlinx.serialization.Serializable

@Serializable
data class PaymentOrderEnvelopeDto(
    val apiPayRequestOrderBean: PaymentOrderDto? = null,
)
