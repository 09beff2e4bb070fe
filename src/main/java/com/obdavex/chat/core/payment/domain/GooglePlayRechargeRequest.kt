/*
 * Immutable Google Play recharge request pairing redBeansId with productId, with source defaulting
 * to PaymentSource.Idle.
 */
package com.obdavex.chat.core.payment.domain

data class GooglePlayRechargeRequest(
    val redBeansId: String,
    val productId: String,
    val source: PaymentSource = PaymentSource.Idle,
)
