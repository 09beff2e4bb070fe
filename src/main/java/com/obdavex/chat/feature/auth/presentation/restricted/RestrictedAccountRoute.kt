/*
 * Connects a restricted-account screen to its view model. It passes the given status into the view
 * model, renders the state the view model exposes, turns one-off events into navigation callbacks,
 * and sends screen actions straight to view model methods.
 */
package com.obdavex.chat.feature.auth.presentation.restricted

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auth.AccountStatus

@Composable
fun RestrictedAccountRoute(
    status: AccountStatus,
    onReturnToLogin: () -> Unit,
    onOpenAppeal: (String) -> Unit,
    viewModel: RestrictedAccountViewModel = hiltViewModel(),
) {
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Runs again only when status changes, so each new status reaches the view model once.
    LaunchedEffect(status) {
        viewModel.updateStatus(status)
    }

    // The callbacks are keys, so collection restarts if they change; otherwise outdated lambdas
    // would still receive events.
    LaunchedEffect(viewModel, onReturnToLogin, onOpenAppeal) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                RestrictedAccountEvent.ReturnToLogin -> onReturnToLogin()
                is RestrictedAccountEvent.OpenAppeal -> onOpenAppeal(event.customerServiceUserNum)
            }
        }
    }

    RestrictedAccountScreen(
        state = uiState,
        onRequestRestore = viewModel::requestRestore,
        onDismissRestoreConfirmation = viewModel::dismissDialog,
        onConfirmRestore = viewModel::confirmRestore,
        onRestoreSuccessConfirmed = viewModel::finishRestore,
        onOpenAppeal = viewModel::openAppeal,
    )
}
