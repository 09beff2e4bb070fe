/*
 * Holds the identifiers a Google Play subscription purchase needs, with source defaulting to
 * PaymentSource.Idle.
 */
package com.obdavex.chat.core.payment.domain

data class GooglePlaySubscriptionRequest(
    val priceId: String,
    val productId: String,
    val basePlanId: String,
    val offerToken: String,
    val source: PaymentSource = PaymentSource.Idle,
)
