/*
 * Binds the about screen to its Hilt view model and passes the back callback straight through.
 */
package com.obdavex.chat.feature.settings.presentation.about

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun AboutRoute(
    onBack: () -> Unit,
    model: AboutViewModel = hiltViewModel(),
) {
    // The version text is a constant, not part of the view model state.
    AboutScreen(
        state = model.state.collectAsStateWithLifecycle().value,
        versionText = "V1.3.0",
        onBack = onBack,
    )
}
