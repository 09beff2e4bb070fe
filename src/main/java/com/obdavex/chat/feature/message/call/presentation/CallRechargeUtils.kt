/*
 * Turns the displayed and session CallState into yes/no checks for the recharge option and call
 * progress, and builds the PaymentSource.UserEntry for a payment.
 */
package com.obdavex.chat.feature.message.call.presentation

import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallState

internal fun shouldShowRecharge(
    displayedState: CallState,
    sessionState: CallState,
): Boolean {
    // True whenever sessionState is Idle, whatever displayedState is; e.g. Connected shown with an
    // Idle session gives true, while Failed shown with a Calling session gives false.
    return sessionState == CallState.Idle ||
        isIdleAfterFailure(displayedState, sessionState)
}

internal fun isIdleAfterFailure(
    displayedState: CallState,
    sessionState: CallState,
): Boolean {
    // Failed is matched by type, so any Failed value counts whatever it carries, while Idle is
    // compared by equality.
    return displayedState is CallState.Failed && sessionState == CallState.Idle
}

internal fun isJoiningOrCalling(state: CallState): Boolean {
    return state is CallState.Joining || state is CallState.Calling
}

internal fun isConnected(state: CallState): Boolean {
    return state is CallState.Connected
}

internal fun createPaymentSource(
    entryCode: PaymentEntryCode,
    relatedUserId: String,
): PaymentSource.UserEntry {
    // Arguments go in positionally, entry code first, with no check on relatedUserId, so an empty
    // id is passed through unchanged.
    return PaymentSource.UserEntry(
        entryCode,
        relatedUserId,
    )
}
