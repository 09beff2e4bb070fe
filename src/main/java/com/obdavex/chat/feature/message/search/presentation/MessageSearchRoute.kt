/*
 * Connects the message search screen to its view model. UI state is collected with lifecycle
 * awareness and passed down to the screen. One-off events from the model's event flow go through a
 * SearchEventCollector, which turns them into the caller's navigation callbacks or a snackbar.
 * Query edits, clearing and remote-chat taps go back to the model, while local-chat and profile
 * taps call the navigation lambdas directly.
 */
package com.obdavex.chat.feature.message.search.presentation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalResources
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.core.payment.domain.PaymentSource

@Composable
fun MessageSearchRoute(
    onBack: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenChat: (String) -> Unit,
    onOpenRegistration: () -> Unit,
    onOpenEditProfile: () -> Unit,
    onOpenAvatarVerification: () -> Unit,
    onOpenIdentityVerification: () -> Unit,
    onOpenVip: (PaymentSource) -> Unit,
    onOpenWallet: (PaymentSource) -> Unit,
    model: MessageSearchViewModel = hiltViewModel()
) {
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // remember keeps one SnackbarHostState across recompositions, so the collector and the screen
    // share the same host.
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalResources.current

    // Keyed on model and resources, so a change to either cancels collection and restarts it with
    // a new collector.
    LaunchedEffect(model, resources) {
        // collect suspends for as long as the effect runs, handling events in order.
        model.eventFlow.collect(
            SearchEventCollector(
                onOpenChat = onOpenChat,
                onOpenRegistration = onOpenRegistration,
                onOpenEditProfile = onOpenEditProfile,
                onOpenAvatarVerification = onOpenAvatarVerification,
                onOpenIdentityVerification = onOpenIdentityVerification,
                onOpenVip = onOpenVip,
                onOpenWallet = onOpenWallet,
                snackbarHostState = snackbarHostState,
                resources = resources
            )
        )
    }

    MessageSearchScreen(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onQueryChanged = model::updateQuery,
        onClear = model::clearQuery,
        onOpenProfile = onOpenProfile,
        onOpenLocalChat = onOpenChat,
        onOpenRemoteChat = model::startRemoteChat
    )
}
