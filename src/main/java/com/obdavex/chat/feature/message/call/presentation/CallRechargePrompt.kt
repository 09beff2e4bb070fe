/*
 * Pairs a display message with the PaymentSource used for a call recharge.
 */
package com.obdavex.chat.feature.message.call.presentation

import com.obdavex.chat.core.payment.domain.PaymentSource

data class CallRechargePrompt(
    val message: String,
    val source: PaymentSource,
)
