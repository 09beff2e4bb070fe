/*
 * Area-code picker route: renders AreaCodeScreen from the view model's state, forwards query and
 * retry actions, and reports the chosen code text at most once.
 */
package com.obdavex.chat.feature.auth.presentation.area

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun AreaCodeRoute(
    onBack: () -> Unit,
    onAreaCodeSelected: (String) -> Unit,
    model: AreaCodeViewModel = hiltViewModel(),
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    // Ensures only the first selection is delivered
    val handled = remember { mutableStateOf(false) }

    AreaCodeScreen(
        uiState = state,
        onBack = onBack,
        onQueryChange = model::updateQuery,
        onRetryLoad = model::loadAreaCodes,
        enabled = !handled.value,
        onSelect = { areaCode ->
            if (!handled.value) {
                // Set before the callback, and it also disables the screen, so a second tap during
                // navigation is dropped; remember keeps it across recompositions.
                handled.value = true
                onAreaCodeSelected(areaCode.codeText())
            }
        },
    )
}
