/*
 * One-shot signal from registration: Completed carries no data.
 */
package com.obdavex.chat.feature.registration.presentation

sealed interface RegistrationEvent {
    data object Completed : RegistrationEvent
}
