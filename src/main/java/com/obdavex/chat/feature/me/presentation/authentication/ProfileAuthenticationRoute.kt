package com.obdavex.chat.feature.me.presentation.authentication

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.launch

/**
 * Profile authentication hub route.
 *
 *  1. [ProfileAuthenticationViewModel.refresh] runs every time the screen
 *     resumes.
 *  2. The two cards are tappable; the actual destination is wired by the host
 *     (`onPrimary` / `onSecondary`). When the host doesn't supply a callback,
 *     we surface a themed snackbar instead.
 */
@Composable
fun ProfileAuthenticationRoute(
    onBack: () -> Unit,
    onPrimary: (() -> Unit)? = null,
    onSecondary: (() -> Unit)? = null,
    model: ProfileAuthenticationViewModel = hiltViewModel(),
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()
    // stringResource is composable, so both hints are resolved here during composition; the click
    // lambdas and coroutines below cannot call it.
    val primarySoon = stringResource(R.string.primaryActionHint)
    val secondarySoon = stringResource(R.string.secondaryActionHint)

    // Keyed on model, so the effect restarts only for a different ViewModel. Nothing needs undoing
    // on pause because the ViewModel skips overlapping loads itself.
    LifecycleResumeEffect(model) {
        model.refresh()
        onPauseOrDispose { /* no-op */ }
    }

    ProfileAuthenticationScreen(
        state = state,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onOpenAvatarVerification = {
            if (onPrimary != null) {
                onPrimary()
            } else {
                // showAppSnackbar suspends, so it needs a coroutine; this scope is cancelled
                // when the route leaves composition.
                coroutineScope.launch {
                    snackbarHostState.showAppSnackbar(primarySoon)
                }
            }
        },
        onOpenIdentityVerification = {
            if (onSecondary != null) {
                onSecondary()
            } else {
                coroutineScope.launch {
                    snackbarHostState.showAppSnackbar(secondarySoon)
                }
            }
        },
    )
}
