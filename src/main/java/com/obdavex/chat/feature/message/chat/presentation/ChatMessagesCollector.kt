/*
 * Collects message-list emissions for ChatViewModel: each list is filtered and turned into
 * timeline items on Dispatchers.Default, then written to uiStateFlow before the model is told to
 * cache, update and notify.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.chat.im.ImMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ChatMessagesCollector(
    private val model: ChatViewModel,
) : FlowCollector<List<ImMessage>> {
    override suspend fun emit(value: List<ImMessage>) {
        val prepared = withContext(Dispatchers.Default) {
            val visibleMessages = value.filter(::isShowableMessage)
            PreparedChatMessages(
                messagesValue = visibleMessages,
                timelineMessagesValue = visibleMessages.map(ImMessage::toChatItem),
            )
        }
        model.uiStateFlow.update {
            it.copy(
                messagesList = prepared.messagesValue,
                timelineMessages = prepared.timelineMessagesValue,
                isInitialHistoryLoading = !model.isLoadingHistory && value.isEmpty(),
            )
        }
        model.cacheMessages(prepared.messagesValue)
        // Gets the unfiltered list, while cacheMessages above gets only the showable messages.
        model.updateMessageList(value)
        model.notifyListChanged()
    }
}
