/*
 * Generic order request made of a businessType and string parameters; providerMethodId defaults to
 * an empty string and source to Idle.
 */
package com.obdavex.chat.core.payment.domain

data class PaymentOrderRequest(
    val businessType: String,
    val parameters: Map<String, String>,
    val providerMethodId: String = "",
    val source: PaymentSource = PaymentSource.Idle,
)
