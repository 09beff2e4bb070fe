/*
 * Hosts the education editing screen: it renders the view model's state, reacts to one-off save
 * events by leaving the screen or showing a failure snackbar, and forwards screen callbacks to
 * view model methods.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education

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
fun EditProfileEducationRoute(
    onBack: () -> Unit,
    model: EditProfileEducationViewModel = hiltViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so state is not gathered in the
    // background.
    val uiState = model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = androidx.compose.runtime.remember { SnackbarHostState() }
    // Resolved here because stringResource is composable and cannot be called inside the effect's
    // coroutine.
    val saveFailed = stringResource(R.string.edit_profile_save_failed)

    // Keyed on the model, so collection restarts only when a different view model instance is
    // supplied.
    LaunchedEffect(model) {
        // collectLatest cancels an unfinished handler, such as a snackbar still showing, when the
        // next event arrives.
        model.events.collectLatest { event ->
            when (event) {
                EditProfileEducationEvent.Saved -> onBack()
                EditProfileEducationEvent.SaveFailed -> snackbarHostState.showAppSnackbar(saveFailed)
            }
        }
    }

    EditProfileEducationScreen(
        state = uiState.value,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = model::retryLoad,
        onOpenSchoolEditor = model::confirmDelete,
        onCloseSchoolEditor = model::showAddForm,
        onSchoolChanged = model::setSchool,
        onConfirmSchool = model::submitEntry,
        onOpenEducationPicker = model::showDeleteConfirm,
        onCloseEducationPicker = model::clearSelection,
        onSelectEducation = model::setEndYear,
        onSave = model::saveSilently
    )
}
