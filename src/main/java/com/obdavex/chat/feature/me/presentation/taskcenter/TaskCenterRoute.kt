/*
 * Connects the task center screen to its view model. State is collected with lifecycle awareness,
 * and a refresh runs on each resume. One-shot view model events become snackbars, and load
 * failures get a retry action. Tapping a task goes through dispatchTaskAction: a claimable task
 * opens the reward dialog, and an unfinished task either navigates or shows an unavailable
 * snackbar. Dismissing and claiming the reward go straight to the view model.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.runtime.rememberCoroutineScope
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import app.me.wallet.TaskCenterItem
import com.obdavex.chat.feature.me.model.TaskDestination
import com.obdavex.chat.feature.me.model.TaskStatus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Entry point for task center route.
 */
@Composable
fun TaskCenterRoute(
    onBack: () -> Unit,
    onOpenHome: () -> Unit,
    onOpenEditProfile: () -> Unit,
    onOpenChats: () -> Unit,
    onOpenPublisher: () -> Unit,
    viewModel: TaskCenterViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Strings are resolved here because stringResource must be called during composition, not
    // inside the effect coroutines below.
    val loadFailedMessage = stringResource(R.string.task_center_load_failed)
    val retryLabel = stringResource(R.string.retry)
    val claimSucceededMessage = stringResource(R.string.task_center_claim_success)
    val claimFailedMessage = stringResource(R.string.task_center_claim_failed)
    val unavailableMessage = stringResource(R.string.task_center_destination_unavailable)

    // Runs on every resume, which covers both first display and returning from a destination
    // screen, so task progress is reloaded; nothing needs undoing on pause.
    LifecycleResumeEffect(viewModel) {
        viewModel.refresh()
        onPauseOrDispose { }
    }

    LaunchedEffect(viewModel) {
        // collectLatest cancels the handling of an older event when a new one arrives, so a
        // snackbar still waiting for a retry tap is abandoned.
        viewModel.events.collectLatest { event ->
            when (event) {
                TaskCenterEvent.LoadFailed -> {
                    val result = snackbarHostState.showAppSnackbar(
                        loadFailedMessage,
                        retryLabel,
                    )
                    // Retries only on an action tap; a timeout or dismissal leaves the state
                    // unchanged.
                    if (result == SnackbarResult.ActionPerformed) {
                        viewModel.retry()
                    }
                }

                TaskCenterEvent.ClaimSucceeded -> {
                    snackbarHostState.showAppSnackbar(claimSucceededMessage)
                }

                is TaskCenterEvent.ClaimFailed -> {
                    // A message carried by the event takes precedence, and null falls back to the
                    // generic failure text.
                    snackbarHostState.showAppSnackbar(event.message ?: claimFailedMessage)
                }
            }
        }
    }

    TaskCenterScreen(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onShowReward = { task ->
            dispatchTaskAction(
                task = task,
                showReward = viewModel::setPendingReward,
                onOpenHome = onOpenHome,
                onOpenEditProfile = onOpenEditProfile,
                onOpenChats = onOpenChats,
                onOpenPublisher = onOpenPublisher,
                onUnavailable = {
                    scope.launch {
                        // Replace any snackbar that is still visible.
                        snackbarHostState.currentSnackbarData?.dismiss()
                        snackbarHostState.showAppSnackbar(unavailableMessage)
                    }
                },
            )
        },
        onDismissReward = viewModel::resetClaiming,
        onClaim = viewModel::claimReward,
    )
}

/**
 * Picks at most one callback per task. For example, Unfinished with destination Chats calls
 * onOpenChats, while Unfinished with a null destination calls onUnavailable. Any status other than
 * Claimable or Unfinished does nothing.
 */
fun dispatchTaskAction(
    task: TaskCenterItem,
    showReward: (TaskCenterItem) -> Unit,
    onOpenHome: () -> Unit,
    onOpenEditProfile: () -> Unit,
    onOpenChats: () -> Unit,
    onOpenPublisher: () -> Unit,
    onUnavailable: () -> Unit,
) {
    when (task.status) {
        TaskStatus.Claimable -> showReward(task)

        TaskStatus.Unfinished -> {
            when (task.destination) {
                TaskDestination.Home -> onOpenHome()
                TaskDestination.EditProfile -> onOpenEditProfile()
                TaskDestination.Chats -> onOpenChats()
                TaskDestination.Publisher -> onOpenPublisher()
                null -> onUnavailable()
            }
        }

        else -> Unit
    }
}
