/*
 * Closed set of wallet failure kinds; only the server case carries a message, which may be null.
 */
package com.obdavex.chat.feature.me.presentation.wallet

sealed interface WalletError {
    data class Server(val message: String?) : WalletError
    data object Timeout : WalletError
    data object Network : WalletError
    data object InvalidResponse : WalletError
    data object Unknown : WalletError
}
