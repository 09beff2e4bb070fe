/*
 * Call-screen events: open the wallet or VIP page for a payment source, or finish the screen.
 */
package com.obdavex.chat.feature.message.call.presentation

import com.obdavex.chat.core.payment.domain.PaymentSource

sealed interface CallEvent {
    data class OpenWallet(val source: PaymentSource) : CallEvent
    data class OpenVip(val source: PaymentSource) : CallEvent
    data object Finish : CallEvent
}
