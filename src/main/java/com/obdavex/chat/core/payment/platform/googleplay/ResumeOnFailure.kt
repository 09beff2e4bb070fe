/*
 * Failure callback that ignores the throwable it receives and asks the gateway to clear the
 * pending launch for one continuation.
 */
package com.obdavex.chat.core.payment.platform.googleplay

import payment.PurchaseResult
import kotlinx.coroutines.CancellableContinuation

private class ResumeOnFailure(
    private val gateway: AndroidGooglePlayBillingGateway,
    private val continuation: CancellableContinuation<PurchaseResult>,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        gateway.clearPendingLaunch(continuation)
    }
}
