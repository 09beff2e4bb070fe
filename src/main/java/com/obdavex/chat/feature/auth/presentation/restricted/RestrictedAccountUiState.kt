/*
 * Immutable state read by RestrictedAccountScreen. With the defaults, nothing is actionable or
 * visible. The screen never reads customerServiceUserNum.
 */
package com.obdavex.chat.feature.auth.presentation.restricted

data class RestrictedAccountUiState(
    val message: String = "",
    val canRestore: Boolean = false,
    val canAppeal: Boolean = false,
    val customerServiceUserNum: String = "",
    val isRestoreConfirmationVisible: Boolean = false,
    val isRestoring: Boolean = false,
    val isRestoreSuccessVisible: Boolean = false,
    val restoreErrorMessage: String? = null,
)
