/*
 * One-off events from a payment flow: a method was requested or is unavailable, a payment is busy,
 * succeeded or failed (optionally with a server message), or the screen should go back.
 */
package com.obdavex.chat.feature.me.presentation.vip

import com.obdavex.chat.feature.me.model.PaymentMethod

sealed interface PaymentEffect {
    data class PaymentRequested(val method: PaymentMethod) : PaymentEffect
    data class PaymentUnavailable(val method: PaymentMethod) : PaymentEffect
    data object PaymentBusy : PaymentEffect
    data object PaymentSucceeded : PaymentEffect
    data object NavigateBack : PaymentEffect
    data class PaymentFailed(val serverMessage: String? = null) : PaymentEffect
}
