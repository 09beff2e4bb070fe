/*
 * Handles incoming messages for the open chat: each is stored, gift messages may be queued and
 * played, and agree-chat events refresh the message list.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ImMessage
import kotlinx.coroutines.flow.FlowCollector

/**
 * 监听收到的消息：仅处理属于当前会话的消息。
 *
 * 若消息可转换为礼物动画且当前可接收消息，则加入礼物队列并立即触发动画。
 */
class ChatViewModelIncomingCollector(
    val viewModel: ChatViewModel,
) : FlowCollector<ImMessage> {
    override suspend fun emit(value: ImMessage) = onIncomingMessage(value)
}

private suspend fun ChatViewModelIncomingCollector.onIncomingMessage(message: ImMessage) {
    val target = viewModel.target ?: return
    if (message.target != target) return
    // Stored before the gift check, so a gift message is kept even when its animation is skipped.
    viewModel.storeIncoming(message)
    val gift = message.toGiftAnimation()
    if (gift != null) {
        if (viewModel.isAcceptingIncoming()) {
            viewModel.enqueueGift(gift)
            viewModel.playNextGift()
        }
        return
    }
    if (message.isAgreeChatEvent()) {
        viewModel.refreshMessages()
    }
}
