/*
 * Connects the deactivation view model to its screen. It collects UI state with lifecycle
 * awareness, turns the selected reason into text, and passes each screen callback to a view model
 * method. A launched effect collects the model's events and calls onCompleted on completion.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun AccountDeactivationRoute(
    onBack: () -> Unit,
    onCompleted: () -> Unit,
    model: AccountDeactivationViewModel = hiltViewModel(),
) {
    val r by model.uiState.collectAsStateWithLifecycle()
    // Resolved during composition because stringResource is composable and cannot run inside the
    // confirm lambda; with no reason selected this is empty text.
    val s = r.selectedReason?.let { stringResource(it.textRes()) }.orEmpty()

    // Keyed on the model, so event collection restarts only when the view model instance changes.
    LaunchedEffect(model) {
        model.events.collect(
            ReasonCollector(onCompleted),
        )
    }

    AccountDeactivationScreen(
        state = r,
        onBack = onBack,
        onReasonSelected = model::selectReason,
        onDetailChanged = model::updateDetail,
        onSubmit = model::submit,
        onDismissDialog = model::clearErrors,
        onContinueDeactivation = model::proceedFromCoupledGuide,
        onConfirmDeactivation = {
            model.confirmDeactivation(s)
        },
    )
}
