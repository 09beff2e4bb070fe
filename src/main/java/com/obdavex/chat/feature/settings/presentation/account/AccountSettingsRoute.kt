/*
 * Connects the account settings screen to its Hilt-provided view model by collecting UI state with
 * lifecycle awareness, refreshing on every resume, turning one-shot events into navigation
 * callbacks and passing screen actions to view model methods.
 */
package com.obdavex.chat.feature.settings.presentation.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun AccountSettingsRoute(
    onBack: () -> Unit,
    onLoggedOut: () -> Unit,
    onResumeSingleCompleted: () -> Unit,
    onDeactivateAccount: () -> Unit,
    viewModel: AccountSettingsViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Reload the account data every time the screen is resumed
    LifecycleResumeEffect(viewModel) {
        viewModel.refresh()
        // LifecycleResumeEffect requires this pause/dispose block; it is empty because the refresh
        // leaves nothing to undo.
        onPauseOrDispose { }
    }

    // Keyed on the view model, so the collector restarts only when the instance changes, and
    // events reach navigation separately from uiState.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                AccountSettingsState.LoggedOut -> onLoggedOut()
                AccountSettingsState.ResumeSingleCompleted -> onResumeSingleCompleted()
            }
        }
    }

    AccountSettingsScreen(
        state = uiState,
        onBack = onBack,
        onRetry = viewModel::retry,
        onLogout = viewModel::logout,
        onDeactivateAccount = onDeactivateAccount,
        onShowResumeSingleConfirmation = viewModel::resetResumeSingle,
        onDismissResumeSingleConfirmation = viewModel::cancelResumeSingle,
        onConfirmResumeSingle = viewModel::confirmResumeSingle,
    )
}
