/*
 * Login failures are either an Api error carrying a message or Generic, which carries none.
 */
package com.obdavex.chat.feature.auth.presentation.login

sealed interface LoginError {

    data class Api(val message: String) : LoginError

    data object Generic : LoginError
}
