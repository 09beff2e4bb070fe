/*
 * Carries a charge's outcome: a payment success flag, an optional redirect URL and a destroy time.
 */
package com.obdavex.chat.core.payment.data

import kotlinx.serialization.Serializable
import serialization.BooleanFieldSerializer
import serialization.StringFieldSerializer

/**
 * Absent fields decode to false, null or empty.
 */
@Serializable
data class PaymentChargeStatusDto(
    @Serializable(with = BooleanFieldSerializer::class)
    val paySuccess: Boolean = false,
    val redirectUrl: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    val destroyTime: String = "",
)
