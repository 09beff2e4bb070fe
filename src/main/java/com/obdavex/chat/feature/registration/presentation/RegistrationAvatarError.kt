/*
 * Two kinds of avatar-step failure: one carries a server message, the other is generic.
 */
package com.obdavex.chat.feature.registration.presentation

sealed interface RegistrationAvatarError {
    data class Api(val message: String) : RegistrationAvatarError

    data object Generic : RegistrationAvatarError
}
