/*
 * Connects the interactive-messages view model to its screen. State is collected with lifecycle
 * awareness, and every view-model event becomes a fixed notice snackbar. User actions are
 * forwarded as view-model method references, and a tapped message opens either a profile or a post
 * depending on its kind.
 */
package com.obdavex.chat.feature.message.interactive.presentation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalResources
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageKind
import kotlinx.coroutines.flow.collectLatest

@Composable
fun InteractiveMessagesRoute(
    onBack: () -> Unit,
    onOpenProfile: (String) -> Unit,
    onOpenPost: (postId: String, category: String?) -> Unit,
    model: InteractiveMessagesViewModel = hiltViewModel(),
) {
    // The state is collected only while the lifecycle is at least STARTED, so a screen in the
    // background does not keep collecting.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val resources = LocalResources.current

    // Show a snackbar for every event emitted by the view model
    LaunchedEffect(model, resources) {
        // The emitted value is ignored, so each event shows the same notice string. With
        // collectLatest, a new event cancels the handling still running for the previous one.
        model.eventFlow.collectLatest {
            snackbarHostState.showAppSnackbar(resources.getString(R.string.interactive_messages_notice))
        }
    }

    messagesScreen(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onSelectTab = model::selectTab,
        onRefreshTab = model::refresh,
        onLoadMore = model::loadMore,
        onRetryAppend = model::retryLoadMore,
        onToggleFollow = model::toggleFollow,
        onOpenMessage = { message ->
            when (message.kindValue) {
                // Follow and Other messages open the sender's profile. Every other kind falls to
                // the branch that opens the post, along with its type.
                InteractiveMessageKind.Follow, InteractiveMessageKind.Other -> {
                    // A blank id skips navigation, so tapping such a message does nothing.
                    if (message.userIdValue.isNotBlank()) {
                        onOpenProfile(message.userIdValue)
                    }
                }

                else -> {
                    if (message.postIdentifier.isNotBlank()) {
                        onOpenPost(message.postIdentifier, message.postTypeValue)
                    }
                }
            }
        },
    )
}
