/*
 * Applies presence events for the open chat's user: it stores the status, copies it into the shown
 * profile, and flags the chat offline on Offline.
 */
package com.obdavex.chat.feature.message.chat.presentation

import com.obdavex.chat.core.im.model.ImPresenceStatus
import app.chat.im.ImUserPresenceEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 监听在线状态：对方在线状态变化时更新本地状态。
 */
class ChatViewModelPresenceCollector(
    val viewModel: ChatViewModel,
) : FlowCollector<ImUserPresenceEvent> {
    override suspend fun emit(value: ImUserPresenceEvent) = onPresenceChanged(value)
}

private suspend fun ChatViewModelPresenceCollector.onPresenceChanged(event: ImUserPresenceEvent) {
    val target = viewModel.target ?: return
    val eventTarget = event.userId
    if (eventTarget != target.userId) return
    viewModel.setPresence(event.status)
    // A profile that has not loaded yet stays null here.
    viewModel.uiState.update { state ->
        state.copy(profile = state.profile?.withOnlineStatus(event.status))
    }
    // Only Offline sets the flag; other statuses never reset it here.
    if (event.status == ImPresenceStatus.Offline) {
        viewModel.setOffline(offline = true)
    }
}
