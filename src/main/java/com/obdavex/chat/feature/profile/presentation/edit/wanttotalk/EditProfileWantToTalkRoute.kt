package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.AppResources
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest
import editprofile.EditProfileLongTextScreen

@Composable
fun EditProfileWantToTalkRoute(
    onBack: () -> Unit,
    viewModel: EditProfileWantToTalkViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Remembered so the effect and the screen share one host.
    val snackbarHostState = remember { SnackbarHostState() }
    // Resolved here because stringResource works only during composition, not inside the coroutine
    // below.
    val saveFailedMessage = stringResource(AppResources.strings.wantToTalkSaveFailed)
    // Keyed on viewModel, so the collector survives recomposition and restarts only if a different
    // view model is passed.
    LaunchedEffect(viewModel) {
        // collectLatest cancels handling of an event once the next one arrives.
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
        title = stringResource(AppResources.strings.wantToTalkTitle),
        hint = stringResource(AppResources.strings.wantToTalkHint),
        tooShortMessage = stringResource(AppResources.strings.wantToTalkTooShort),
        loadFailedMessage = stringResource(AppResources.strings.wantToTalkLoadFailed),
        textValue = state.textValue,
        isLoading = state.isLoading,
        error = state.error,
        isSaving = state.isSaving,
        showTooShortError = state.showTooShortError,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = viewModel::retry,
        onTextChange = viewModel::updateText,
        onSave = viewModel::save,
    )
}
