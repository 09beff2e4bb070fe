/*
 * Serializable status record whose six fields each decode through a custom value serializer,
 * falling back to false, empty string or zero when a key is missing.
 */
package com.obdavex.chat.core.payment.data

import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer
import serialization.IntValueSerializer
import serialization.StringValueSerializer

/**
 * Every field has a default, so an empty JSON object decodes without a missing-field error.
 */
@Serializable
data class PaymentOrderStatusDto(
    @Serializable(with = BooleanValueSerializer::class)
    val paySuccess: Boolean = false,
    @Serializable(with = StringValueSerializer::class)
    val paymentVoucher: String = "",
    @Serializable(with = StringValueSerializer::class)
    val destroyTime: String = "",
    @Serializable(with = IntValueSerializer::class)
    val needBalance: Int = 0,
    @Serializable(with = IntValueSerializer::class)
    val moneyBalance: Int = 0,
    @Serializable(with = BooleanValueSerializer::class)
    val needChargeRedBeans: Boolean = false,
)
