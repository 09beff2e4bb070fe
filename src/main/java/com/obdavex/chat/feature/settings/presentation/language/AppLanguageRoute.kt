/*
 * Wires the language settings screen to its Hilt view model, collecting state with lifecycle
 * awareness and passing the back callback and the model's three actions.
 */
package com.obdavex.chat.feature.settings.presentation.language

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun AppLanguageRoute(
    onBack: () -> Unit,
    model: AppLanguageViewModel = hiltViewModel(),
) {
    // Reading the state here makes the route recompose on each new state.
    val uiState = model.uiState.collectAsStateWithLifecycle().current()
    AppLanguageScreen(uiState, onBack, model::selectLanguage, model::dismissConfirmation, model::confirmLanguage)
}

private fun State<AppLanguageUiState>.current(): AppLanguageUiState = value
