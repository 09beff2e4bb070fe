/*
 * Binds the introduction editor to its view model: lifecycle-aware UI state flows into the screen,
 * user actions go back as view model method references, and one-off save results either navigate
 * back or show a snackbar.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction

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

@Composable
fun EditProfileIntroductionRoute(
    onBack: () -> Unit,
    viewModel: EditProfileIntroductionViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here because stringResource is composable and cannot be called inside the coroutine
    // below.
    val saveFailedText = stringResource(R.string.edit_profile_introduction_save_failed)

    // Keys restart the collector whenever the view model, callback or message changes, so events
    // never reach a stale onBack or text.
    LaunchedEffect(viewModel, onBack, saveFailedText) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                // A successful save leaves the screen the same way the back action does.
                EditProfileIntroductionSaveResult.Saved -> onBack()
                EditProfileIntroductionSaveResult.SaveFailed -> snackbarHostState.showAppSnackbar(saveFailedText)
            }
        }
    }

    EditProfileIntroductionScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = viewModel::retry,
        onTextChanged = viewModel::setText,
        onSave = viewModel::save,
    )
}
