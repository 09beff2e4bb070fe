/*
 * Connects the work-section profile editor to its Hilt view model. It renders the lifecycle-aware
 * UI state, passes each screen callback straight to a view-model method, and reacts to one-shot
 * save results by going back or showing a failure snackbar.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun EditProfileWorkRoute(
    onBack: () -> Unit,
    viewModel: EditProfileWorkViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val screenState = state.value
    // Remembered so recomposition keeps the same snackbar host and any snackbar it is showing.
    val hostState = androidx.compose.runtime.remember { SnackbarHostState() }
    // Resolved here because stringResource is composable and cannot be called inside the effect's
    // coroutine.
    val failureMessage = stringResource(R.string.edit_profile_save_failed)

    // Keyed on the view model, so collection restarts only for a new instance. collectLatest
    // cancels a pending snackbar when a newer event arrives.
    LaunchedEffect(viewModel) {
        viewModel.events.collectLatest { event ->
            when (event) {
                // A successful save leaves through the same onBack that the back button uses.
                EditProfileSaveResult.Saved -> onBack()
                EditProfileSaveResult.SaveFailed -> hostState.showAppSnackbar(failureMessage)
            }
        }
    }

    EditProfileWorkScreen(
        state = screenState,
        hostState = hostState,
        onBack = onBack,
        onRefresh = viewModel::refresh,
        onBeginEditing = viewModel::beginEditing,
        onPendingErrorShown = viewModel::clearPendingError,
        onInputChanged = viewModel::setInputText,
        onApplyPreview = viewModel::submitEditorText,
        onReloadIncomeOptions = viewModel::refreshIncomeOptions,
        onDismissError = viewModel::dismissError,
        onSelectIncomeOption = viewModel::selectIncomeOption,
        onEnsureIncomeOptions = viewModel::ensureIncomeOptions,
        onSave = viewModel::saveDraft,
    )
}
