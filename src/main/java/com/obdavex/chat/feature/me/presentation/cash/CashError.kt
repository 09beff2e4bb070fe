/*
 * Closed set of cash-screen failure kinds; only Server carries a detail message, which may be
 * null.
 */
package com.obdavex.chat.feature.me.presentation.cash

sealed interface CashError {
    data object Network : CashError

    data object Timeout : CashError

    data object InvalidResponse : CashError

    data class Server(
        val message: String?,
    ) : CashError

    data object Unknown : CashError

}
