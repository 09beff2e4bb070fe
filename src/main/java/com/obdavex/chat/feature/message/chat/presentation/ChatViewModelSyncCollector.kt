/*
 * Marks the open chat synced when a sync-completed signal arrives while a target exists and the
 * connection is Ready.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ConnectionState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听同步事件：存在当前会话且连接就绪时，调用 markSynced 更新同步标记。
 */
class ChatViewModelSyncCollector(
    val viewModel: ChatViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = onSyncCompleted(value)
}

private suspend fun ChatViewModelSyncCollector.onSyncCompleted(value: Unit) {
    // Only whether a target exists is checked, not which one.
    viewModel.target ?: return
    val state = viewModel.chatRepository.connectionState.value
    if (state == ConnectionState.Ready) {
        viewModel.markSynced(value = true)
    }
}
