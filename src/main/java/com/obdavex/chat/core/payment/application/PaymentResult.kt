/*
 * A payment ends either settled, or rejected with a code and an optional message.
 */
package com.obdavex.chat.core.payment.application

sealed interface PaymentResult {
    data object Settled : PaymentResult
    data class Rejected(val code: Int, val message: String?) : PaymentResult
}
