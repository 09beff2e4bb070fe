/*
 * Two registration failure kinds: a generic one, and an API one carrying a message.
 */
package com.obdavex.chat.feature.registration.presentation

sealed interface RegistrationError {
    data object Generic : RegistrationError

    data class Api(val message: String) : RegistrationError
}
