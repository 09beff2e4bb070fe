/*
 * A submit failure is either an API error with its message text or a generic failure with no
 * details.
 */
package com.obdavex.chat.feature.registration.presentation

sealed interface RegistrationSubmitError {
    data class Api(
        val message: String
    ) : RegistrationSubmitError

    data object Generic : RegistrationSubmitError
}
