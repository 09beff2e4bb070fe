/*
 * Closed set of load failure kinds; only Server carries data, a nullable message, while the rest
 * are singletons.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity

sealed interface LoadErrorType {
    data object Network : LoadErrorType
    data object Timeout : LoadErrorType
    data object InvalidResponse : LoadErrorType
    data class Server(val message: String?) : LoadErrorType
    data object Unknown : LoadErrorType
}
