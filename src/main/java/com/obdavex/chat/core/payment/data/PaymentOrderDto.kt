/*
 * Pairs a business order number with an optional order status; both default when absent.
 */
package com.obdavex.chat.core.payment.data

import kotlinx.serialization.Serializable
import serialization.StringFieldSerializer

@Serializable
data class PaymentOrderDto(
    @Serializable(with = StringFieldSerializer::class)
    val bizOrderNo: String = "",
    val map: PaymentOrderStatusDto? = null,
)
