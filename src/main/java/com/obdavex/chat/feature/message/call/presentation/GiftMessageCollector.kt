/*
 * Handles incoming IM messages during a call and keeps only gifts sent by the call peer. Each gift
 * is marked read in the one-to-one conversation, then appended to the call transcript as a peer
 * line.
 */
package com.obdavex.chat.feature.message.call.presentation

import app.chat.im.ChatTarget
import im.ImMessage
import app.chat.im.MessageContent
import app.logging.AppLogger
import kotlinx.coroutines.flow.FlowCollector

/** Marks a received gift message as read and adds it to the call transcript. */
private class GiftMessageCollector(private val viewModel: CallViewModel) : FlowCollector<ImMessage> {
    override suspend fun emit(value: ImMessage) {
        if (!viewModel.accountLifetime.isCurrent()) return
        val state = viewModel.uiState.value
        // Messages from anyone other than the call's user, and echoes of our own sends, are
        // dropped.
        if (value.senderId != state.userId || value.isSelf) return
        val gift = value.element as? MessageContent.Gift ?: return
        viewModel.imMessageManager.markMessageRead(
            ChatTarget.C2cTarget(state.userId),
            value
        ).exceptionOrNull()
            ?.let { AppLogger.error("Unable to mark received call gift as read", it) }
        // A failed read receipt is only logged, and the transcript line waits until the lifetime
        // is active.
        viewModel.accountLifetime.awaitActive()
        viewModel.appendTranscriptLine(
            messageId = value.messageId,
            fromCaller = false,
            imageUrl = gift.imageUrl,
            quantity = gift.count,
            animationUrl = gift.animationUrl
        )
    }
}
