/*
 * Forwards message status changes whose status is in ChatViewModel.GIFT_FILTER to gift handling
 * and then to the status update.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ImMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听消息状态变化：仅处理过滤集合内的状态。
 */
class ChatViewModelGiftCollector(
    val viewModel: ChatViewModel,
) : FlowCollector<ImMessage> {
    override suspend fun emit(value: ImMessage) = onGiftMessage(value)
}

private suspend fun ChatViewModelGiftCollector.onGiftMessage(message: ImMessage) {
    if (message.status !in ChatViewModel.GIFT_FILTER.statuses) return
    // Gift handling runs before the message status is updated.
    viewModel.onGiftReceived(message.messageId, message.status)
    viewModel.updateMessageStatus(message.messageId, message.status)
}
