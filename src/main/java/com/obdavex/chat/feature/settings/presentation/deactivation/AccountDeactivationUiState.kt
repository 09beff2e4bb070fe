/*
 * Immutable snapshot of the deactivation form, replaced through copy by the view model; a null
 * dialog or error means none is showing.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation

data class AccountDeactivationUiState(
    val selectedReason: AccountDeactivationReason? = null,
    val detail: String = "",
    val dialog: AccountDeactivationDialog? = null,
    val validationError: AccountDeactivationValidationError? = null,
    val isSubmitting: Boolean = false,
    val submitError: AccountDeactivationError? = null,
)
