/*
 * One-shot wallet outcomes. Two of them carry data: the unavailable method, and an optional server
 * message.
 */
package com.obdavex.chat.feature.me.presentation.wallet

import com.obdavex.chat.feature.me.model.PaymentMethod

/** One-shot wallet results for the screen to show once. */
sealed interface PaymentResult {
    data object LoadFailed : PaymentResult
    data class PaymentUnavailable(val method: PaymentMethod) : PaymentResult
    data object PaymentBusy : PaymentResult
    data object PaymentSucceeded : PaymentResult
    /**
     * serverMessage stays null when no server text is supplied.
     */
    data class PaymentFailed(val serverMessage: String? = null) : PaymentResult
}
