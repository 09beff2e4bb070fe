/*
 * Binds the notice screen to a Hilt-provided view model, passing its state down and wiring
 * older-page loads to it.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

import androidx.compose.runtime.Composable
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

@Composable
fun SystemNoticeRoute(
    onBack: () -> Unit,
    model: SystemNoticeViewModel = hiltViewModel()
) {
    // Collection stops while the lifecycle is below STARTED.
    val state = model.state.collectAsStateWithLifecycle()
    SystemNoticeScreen(
        state = state.value,
        onBack = onBack,
        onLoadOlder = model::loadOlder
    )
}
