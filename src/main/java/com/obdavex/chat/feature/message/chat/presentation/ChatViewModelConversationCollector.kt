/*
 * Marks the open chat synced when a conversation event names its target and the connection is
 * Ready.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听会话事件：事件属于当前会话时标记已同步。
 *
 * 仅当事件的会话与当前会话一致且连接就绪时调用 markSynced。
 */
class ChatViewModelConversationCollector(
    val viewModel: ChatViewModel,
) : FlowCollector<ChatTarget> {
    override suspend fun emit(value: ChatTarget) = onConversationChanged(value)
}

private suspend fun ChatViewModelConversationCollector.onConversationChanged(target: ChatTarget) {
    val currentTarget = viewModel.target ?: return
    if (target != currentTarget) return
    // Reads the current StateFlow value, so an event arriving while disconnected is dropped rather
    // than retried later.
    if (viewModel.chatRepository.connectionState.value == ConnectionState.Ready) {
        viewModel.markSynced(value = true)
    }
}
