/*
 * The ways the deactivation reason or its detail text can fail the checks.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation

enum class AccountDeactivationValidationError {
    ReasonRequired,
    DetailRequired,
    DetailTooShort,
}
