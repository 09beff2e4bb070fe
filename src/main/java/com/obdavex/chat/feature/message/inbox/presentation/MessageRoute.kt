/*
 * Connects MessageViewModel to MessageScreen. It observes UI state, reacts to resume and
 * selectNext changes, and shows action errors as snackbars. ViewModel methods and the nullable
 * navigation callbacks are passed straight through to the screen.
 */
package com.obdavex.chat.feature.message.inbox.presentation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalResources
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar
import kotlinx.coroutines.flow.collectLatest

@Composable
fun MessageRoute(
    selectNext: Int = 0,
    onSearchClick: (() -> Unit)? = null,
    onNewChatClick: (() -> Unit)? = null,
    onContactsClick: (() -> Unit)? = null,
    onNotificationsClick: (() -> Unit)? = null,
    onOpenConversation: ((String, String) -> Unit)? = null,
    model: MessageViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates stop while the screen is in the
    // background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val resources = LocalResources.current
    // remember keeps one host across recompositions, so snackbars are shown on the same host.
    val snackbarHostState = androidx.compose.runtime.remember { SnackbarHostState() }

    // 每次页面恢复时通知 ViewModel
    LifecycleResumeEffect(model) {
        // Runs on every resume, including the first one.
        model.clearCache()
        onPauseOrDispose { }
    }

    // selectNext 大于 0 时选中下一个会话
    LaunchedEffect(selectNext) {
        // The effect reruns only when selectNext changes. Changing from 1 to 2 scrolls twice,
        // while 0 never scrolls.
        if (selectNext > 0) {
            model.scrollToNextUnread()
        }
    }

    LaunchedEffect(model, resources) {
        // collectLatest cancels the previous handling block when a newer error arrives. Any error
        // other than PinFailed is shown as a delete failure.
        model.events.collectLatest { error ->
            val messageRes = when (error) {
                is MessageActionError.PinFailed -> R.string.pinFailedRes
                else -> R.string.deleteFailedRes
            }
            snackbarHostState.showAppSnackbar(resources.getString(messageRes))
        }
    }

    // The arguments are positional, so their order must match MessageScreen's parameter order.
    MessageScreen(
        uiState,
        snackbarHostState,
        model::reload,
        model::resetAndReload,
        model::loadMore,
        model::refreshListState,
        model::setListType,
        model::togglePinned,
        model::selectConversation,
        model::clearTransientFlags,
        model::confirmDelete,
        onSearchClick,
        onNewChatClick,
        onContactsClick,
        onNotificationsClick,
        onOpenConversation,
    )
}
