/*
 * Connects the blocked-users view model to its screen by collecting UI state with lifecycle
 * awareness, turning one-shot unblock events into snackbar messages and passing user actions
 * straight to view model methods.
 */
package com.obdavex.chat.feature.settings.presentation.blocked

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest

@Composable
fun BlockedUsersRoute(
    onBack: () -> Unit,
    onUserClick: ((String) -> Unit)? = null,
    model: BlockedUsersViewModel = hiltViewModel(),
) {
    val state = model.state.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Strings are resolved here during composition because stringResource cannot be called inside
    // the effect's coroutine.
    val unblockedMessage = stringResource(R.string.unblockSuccessMessage)
    val failedMessage = stringResource(R.string.unblockFailedMessage)
    // Keyed on the model, so collection restarts only when a different view model is passed.
    // collectLatest drops handling of an earlier event when a newer one arrives first.
    LaunchedEffect(model) {
        model.events.collectLatest { event ->
            snackbarHostState.showAppSnackbar(
                when (event) {
                    BlockedUsersEvent.Unblocked -> unblockedMessage
                    BlockedUsersEvent.UnblockFailed -> failedMessage
                },
            )
        }
    }

    BlockedUsersScreen(
        uiState = state.value,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = model::retryInitialLoad,
        onLoadMore = model::loadMore,
        onItemNearEnd = model::maybeLoadMore,
        onRequestUnblock = model::requestUnblock,
        onDismissUnblockDialog = model::dismissUnblockDialog,
        onConfirmUnblock = model::confirmUnblock,
        onUserClick = onUserClick,
    )
}
