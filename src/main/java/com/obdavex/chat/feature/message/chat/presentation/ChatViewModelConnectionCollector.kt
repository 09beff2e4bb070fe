/*
 * Records each connection state in uiState and, on every Ready, reloads history and then syncs
 * with the server.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ConnectionState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * 监听连接状态：连接就绪后自动刷新历史消息并与服务端同步。
 */
class ChatViewModelConnectionCollector(
    val viewModel: ChatViewModel,
) : FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) = onConnectionState(value)
}

private suspend fun ChatViewModelConnectionCollector.onConnectionState(state: ConnectionState) {
    // The state is stored first, so the UI reflects every state, not just Ready.
    viewModel.uiState.update { it.copy(connectionState = state) }
    if (state == ConnectionState.Ready) {
        viewModel.loadHistory()
        viewModel.syncFromServer()
    }
}
