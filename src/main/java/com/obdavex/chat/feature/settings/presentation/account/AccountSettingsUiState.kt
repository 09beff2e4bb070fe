/*
 * Immutable screen state for account settings, with separate progress and error fields for the
 * account load, logout and resume-single, defaulting to a screen still loading.
 */
package com.obdavex.chat.feature.settings.presentation.account

import account.model.AccountInfo

data class AccountSettingsUiState(
    val isInitialLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val account: AccountInfo? = null,
    val initialError: AccountSettingsError? = null,
    val isLoggingOut: Boolean = false,
    val isResumeSingleInProgress: Boolean = false,
    val isResumeSingleConfirmationVisible: Boolean = false,
    val resumeSingleError: AccountSettingsError? = null,
)
