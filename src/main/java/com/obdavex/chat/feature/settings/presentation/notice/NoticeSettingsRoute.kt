/*
 * Binds the notice settings screen to its Hilt-provided view model. State is collected with
 * lifecycle awareness and passed down. Retry and the four sound and vibration toggles are
 * forwarded as method references, and each event the view model emits shows a failure snackbar.
 * The snackbar host state is remembered, so it survives recomposition.
 */
package com.obdavex.chat.feature.settings.presentation.notice

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest

@Composable
fun NoticeSettingsRoute(
    onBack: () -> Unit,
    viewModel: NoticeSettingsViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved during composition because stringResource cannot be called inside the coroutine
    // below.
    val failureText = stringResource(R.string.notice_settings_failure)

    // Keyed on the view model, so collection restarts only when a different instance is supplied.
    LaunchedEffect(viewModel) {
        // collectLatest cancels the handling of an earlier event when a newer one arrives, so
        // failure messages do not queue. The event value itself is ignored.
        viewModel.events.collectLatest {
            snackbarHostState.showAppSnackbar(failureText)
        }
    }

    NoticeSettingsScreen(
        uiState = state,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = viewModel::refresh,
        onMessageSoundChanged = viewModel::setMessageSound,
        onCallRingtoneChanged = viewModel::setCallRingtone,
        onMessageVibrationChanged = viewModel::setMessageVibration,
        onCallVibrationChanged = viewModel::setCallVibration,
    )
}
