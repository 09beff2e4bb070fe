/*
 * Connects the general settings screen to its Hilt-provided view model. UI state is collected with
 * lifecycle awareness and passed to GeneralSettingsScreen together with view-model method
 * references and the caller's navigation callbacks. A coroutine keyed on the model handles one-off
 * events: account deletion calls onAccountDeleted, and message events become localized snackbars.
 * Timezone sync hands the device's current UTC offset, in minutes, to the model.
 */
package com.obdavex.chat.feature.settings.presentation.general

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import java.util.TimeZone
import kotlinx.coroutines.flow.collectLatest

@Composable
fun GeneralSettingsRoute(
    onBack: () -> Unit,
    onAccountDeleted: () -> Unit,
    onActionThree: (() -> Unit)? = null,
    onActionFour: (() -> Unit)? = null,
    onActionSix: (() -> Unit)? = null,
    model: GeneralSettingsViewModel = hiltViewModel()
) {
    val uiState = model.uiState.collectAsStateWithLifecycle().value
    // remember keeps one host across recompositions so a snackbar already showing is not lost.
    val snackbarHostState = remember { SnackbarHostState() }
    // Strings are resolved here because stringResource is composable and cannot be called inside
    // the event coroutine below.
    val updateFailedText = stringResource(R.string.update_failed)
    val timezoneAlreadyCurrentText = stringResource(R.string.timezone_already_current)
    val timezoneUpdateFailedText = stringResource(R.string.timezone_update_failed)
    val deleteAccountFailedText = stringResource(R.string.delete_account_failed)

    // collectLatest cancels the handling of an earlier event, including a still-running snackbar
    // call, when a newer event arrives.
    LaunchedEffect(model) {
        model.eventFlow.collectLatest { event ->
            when (event) {
                GeneralSettingsEvent.AccountDeleted -> onAccountDeleted()
                is GeneralSettingsEvent.ShowMessage -> {
                    val message = when (event.message) {
                        GeneralSettingsMessage.UpdateFailed -> updateFailedText
                        GeneralSettingsMessage.TimezoneAlreadyCurrent -> timezoneAlreadyCurrentText
                        GeneralSettingsMessage.TimezoneUpdateFailed -> timezoneUpdateFailedText
                        GeneralSettingsMessage.DeleteAccountFailed -> deleteAccountFailedText
                    }
                    snackbarHostState.showAppSnackbar(message)
                }
            }
        }
    }

    GeneralSettingsScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onRetry = model::loadIfNeeded,
        onDailyRecommendChange = model::setDailyRecommend,
        onSystemMessagesChange = model::setSystemMessages,
        onAutoTranslateChange = model::setAutoTranslate,
        onVideoMatchChange = model::setVideoMatch,
        onActionFour = onActionFour,
        onActionThree = onActionThree,
        onActionSix = onActionSix,
        onSyncTimezone = { model.setTimezone(getTimezoneOffsetMinutes()) },
        onDismissTimezoneConfirmation = model::dismissDialog,
        onConfirmTimezoneUpdate = model::confirmTimezoneUpdate,
        onDeleteAccount = model::deleteAccount
    )
}

private fun getTimezoneOffsetMinutes(): Int {
    val timeZone = TimeZone.getDefault()
    // getOffset includes daylight saving at the current instant, and integer division truncates,
    // so +19,800,000 ms gives 330 and -18,000,000 ms gives -300.
    return timeZone.getOffset(System.currentTimeMillis()) / 60_000
}
