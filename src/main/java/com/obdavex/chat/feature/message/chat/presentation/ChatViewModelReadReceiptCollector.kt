/*
 * For updates to messages in the open chat, marks the chat read on relation messages and refreshes
 * the list on agree-chat events.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ImMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听消息更新：若属于当前会话，按消息类型标记已读或刷新消息列表。
 */
class ChatViewModelReadReceiptCollector(
    val viewModel: ChatViewModel,
) : FlowCollector<ImMessage> {
    override suspend fun emit(value: ImMessage) = onReadReceipt(value)
}

private suspend fun ChatViewModelReadReceiptCollector.onReadReceipt(message: ImMessage) {
    val target = viewModel.target ?: return
    if (message.target != target) return
    if (message.isRelationMessage()) {
        viewModel.markRead()
    }
    // This is not an else-if, so a message matching both checks triggers both actions.
    if (message.isAgreeChatEvent()) {
        viewModel.refreshMessages()
    }
}
