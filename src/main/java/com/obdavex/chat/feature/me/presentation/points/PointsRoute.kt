/*
 * Connects the points screen to its view model. UI state is collected while the lifecycle is
 * active, and the model's one-off exchange events are mapped to localized snackbar messages.
 * Refresh, option selection and exchange actions are passed straight back to the model.
 */
package com.obdavex.chat.feature.me.presentation.points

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
fun PointsRoute(
    onBack: () -> Unit,
    onOpenRecords: () -> Unit,
    model: PointsViewModel = hiltViewModel(),
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // The strings are resolved during composition because stringResource is composable and cannot
    // be called inside the effect's coroutine.
    val optionUnavailableMessage = stringResource(R.string.points_option_unavailable)
    val selectOptionMessage = stringResource(R.string.points_select_option)
    val exchangeSucceededMessage = stringResource(R.string.points_exchange_succeeded)
    val exchangeFailedMessage = stringResource(R.string.points_exchange_failed)
    val refreshFailedMessage = stringResource(R.string.points_refresh_failed)
    // The resolved messages are effect keys, so a configuration change that alters them restarts
    // collection with the new text.
    LaunchedEffect(model, optionUnavailableMessage, selectOptionMessage, exchangeSucceededMessage, exchangeFailedMessage, refreshFailedMessage) {
        model.effects.collect { event ->
            val message = when (event) {
                PointExchangeEvent.OptionUnavailable -> optionUnavailableMessage
                PointExchangeEvent.SelectOption -> selectOptionMessage
                PointExchangeEvent.ExchangeSucceeded -> exchangeSucceededMessage
                is PointExchangeEvent.ExchangeFailed -> event.message ?: exchangeFailedMessage
                PointExchangeEvent.RefreshFailed -> refreshFailedMessage
            }
            snackbarHostState.showAppSnackbar(message)
        }
    }

    PointsScreen(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onOpenRecords = onOpenRecords,
        onRefresh = { model.load(refresh = true) },
        onSelectOption = model::select,
        onExchange = model::exchange,
    )
}
