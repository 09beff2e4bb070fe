/*
 * Pairs a CallBalanceStatus with a message string as one immutable value.
 */
package app.call

import com.obdavex.chat.feature.message.call.domain.CallBalanceStatus

data class CallBalanceCheck(
    val status: CallBalanceStatus,
    val message: String,
)
