/*
 * Connects the want-to-talk edit view model to the shared long-text editor, passing
 * lifecycle-aware UI state down and listening to one-shot events that close the screen after a
 * save or show a snackbar when it fails.
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk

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
import editprofile.EditProfileLongTextScreen

@Composable
fun EditProfileWantToTalkRoute(
    onBack: () -> Unit,
    viewModel: EditProfileWantToTalkViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host survives recomposition and the snackbar shown from the effect
    // below appears in this screen.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved during composition because stringResource cannot be called inside the coroutine
    // below.
    val saveFailedMessage = stringResource(R.string.wantToTalkSaveFailed)
    // Keyed on the view model, so collection starts once and restarts only if a different instance
    // is supplied.
    LaunchedEffect(viewModel) {
        // collectLatest cancels handling of an earlier event still in progress when a newer one
        // arrives.
        viewModel.events.collectLatest { event ->
            when (event) {
                EditProfileWantToTalkSaveResult.EditProfileWantToTalkSaved -> onBack()
                EditProfileWantToTalkSaveResult.EditProfileWantToTalkSaveFailed -> {
                    snackbarHostState.showAppSnackbar(saveFailedMessage)
                }
            }
        }
    }
    EditProfileLongTextScreen(
        title = stringResource(R.string.wantToTalkTitle),
        hint = stringResource(R.string.wantToTalkHint),
        minimumText = stringResource(R.string.wantToTalkTooShort),
        tooShortText = stringResource(R.string.wantToTalkTooShort),
        text = state.text,
        isLoading = state.isLoading,
        status = state.loadError,
        isSaving = state.isSaving,
        isTooShort = state.showTooShortError,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = viewModel::retryLoad,
        onTextChanged = viewModel::updateText,
        onSave = viewModel::save,
    )
}
