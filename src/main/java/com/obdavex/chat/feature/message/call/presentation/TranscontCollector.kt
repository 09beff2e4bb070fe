/*
 * Forwards control messages from the call peer whose classification is TRANSCONT to the view
 * model's call-event dispatcher, passing the payload and the message's server id.
 */
package com.obdavex.chat.feature.message.call.presentation

import im.ImMessage
import app.chat.im.MessageContent
import kotlinx.coroutines.flow.FlowCollector

private class TranscontCollector(private val viewModel: CallViewModel) : FlowCollector<ImMessage> {
    override suspend fun emit(value: ImMessage) {
        if (!viewModel.accountLifetime.isCurrent()) return
        val state = viewModel.uiState.value
        if (value.senderId != state.userId) return
        val content =
            value.element as? MessageContent.Control ?: return
        if (content.classification != "TRANSCONT") return
        // A null server id is passed on as an empty string.
        viewModel.dispatchCallEvent(content.payload, value.serverId?.toString().orEmpty())
    }
}
