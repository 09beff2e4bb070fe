/*
 * Binds the country picker screen to its view model: the screen reads the collected state, query
 * edits and retries go to the view model, and back and selection go straight to the caller.
 */
package com.obdavex.chat.feature.registration.presentation.country

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import registration.model.RegistrationCountry

@Composable
fun RegistrationCountryPickerRoute(
    onBack: () -> Unit,
    onCountrySelected: (RegistrationCountry) -> Unit,
    fromWhere: String = "register",
    model: RegistrationCountryPickerViewModel = hiltViewModel(),
) {
    // Runs again when the model or origin changes; initialize skips repeat calls for the same
    // origin.
    LaunchedEffect(model, fromWhere) {
        model.initialize(fromWhere = fromWhere)
    }
    val state by model.state.collectAsStateWithLifecycle()
    RegistrationCountryPickerScreen(
        state = state,
        onBack = onBack,
        onQueryChange = model::updateQuery,
        onRetry = model::retry,
        onCountrySelected = onCountrySelected,
    )
}
