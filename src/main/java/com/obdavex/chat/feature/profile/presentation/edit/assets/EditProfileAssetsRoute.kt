/*
 * Connects the profile assets edit screen to its Hilt view model: state is collected with
 * lifecycle awareness, model events become snackbar messages, and screen callbacks go to model
 * methods. Each resume asks the model to refresh, and opening an add form first closes the add
 * sheet.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest

@Composable
fun EditProfileAssetsRoute(
    onBack: () -> Unit,
    onOpenAddHouse: () -> Unit,
    onOpenAddCar: () -> Unit,
    model: EditProfileAssetsViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val snackBarHostState = remember { SnackbarHostState() }
    // These strings are resolved here because stringResource is composable and cannot be called
    // inside the event coroutine below.
    val refreshFailedMessage = stringResource(R.string.refresh_failed)
    val deleteFailedMessage = stringResource(R.string.delete_failed)

    LifecycleResumeEffect(model) {
        model.onScreenResumed()
        // Nothing needs undoing on pause, but LifecycleResumeEffect requires this block.
        onPauseOrDispose {}
    }

    LaunchedEffect(model) {
        // collectLatest cancels handling of an earlier event when a newer one arrives.
        model.events.collectLatest { event ->
            val message = when (event) {
                ProfileAssetsEvent.RefreshFailed -> refreshFailedMessage
                ProfileAssetsEvent.DeleteFailed -> deleteFailedMessage
            }
            snackBarHostState.showAppSnackbar(message)
        }
    }

    EditProfileAssetsScreen(
        state = uiState,
        snackbarHostState = snackBarHostState,
        onBack = onBack,
        onRetry = model::retryLoad,
        onShowAddSheet = model::openAddSheet,
        onHideAddSheet = model::dismissAddSheet,
        onOpenAddHouse = {
            model.dismissAddSheet()
            onOpenAddHouse()
        },
        onOpenAddCar = {
            model.dismissAddSheet()
            onOpenAddCar()
        },
        onRequestDelete = model::requestDelete,
        onCancelDelete = model::cancelDelete,
        onConfirmDelete = model::confirmDelete
    )
}
