/*
 * Applies user presence events to the MessageViewModel state. Each event resolves a conversation,
 * updates the online flags and the online-conversation list, then queues a profile refresh. An
 * online event replaces the presence banner and restarts the detail sync job, cancelling the
 * previous job so only the latest user is synced. An offline event for the user on the banner
 * clears the banner and cancels that job.
 */
package com.obdavex.chat.feature.message.inbox.presentation

import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.im.model.ImPresenceStatus
import app.chat.im.ChatTarget
import app.chat.im.ImUserPresenceEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PresenceEventCollector(
    private val model: MessageViewModel,
) : FlowCollector<ImUserPresenceEvent> {
    override suspend fun emit(value: ImUserPresenceEvent) {
        val userId = value.userIdValue
        // Looks for the conversation in this order: the event's own reference, then the online
        // list, then all conversations. Only one-to-one targets are matched by user id.
        val conversation = value.conversationRef ?: model.stateFlow.value.onlineConversationList.firstOrNull {
            (it.target as? ChatTarget.C2cTarget)?.userId == userId
        } ?: model.stateFlow.value.conversationItems.firstOrNull {
            (it.target as? ChatTarget.C2cTarget)?.userId == userId
        }
        // Read before the update, so it reflects the banner as it was when the event arrived.
        val clearBanner = value.statusValue == ImPresenceStatus.Offline && model.stateFlow.value.presenceInfo?.userIdValue == userId
        model.stateFlow.update { state ->
            if (value.statusValue == ImPresenceStatus.Online) {
                // Removes the conversation and then appends it again, so the user's conversation
                // moves to the end of the list, marked online.
                val onlineList = if (conversation != null) {
                    (state.onlineConversationList.filter { it.id != conversation.id } + conversation.copy(isOnline = true))
                        .distinctBy { it.id }
                } else {
                    state.onlineConversationList
                }
                state.copy(
                    conversationItems = state.conversationItems.applyUserFlag(userId, true),
                    onlineConversationList = onlineList,
                )
            } else {
                state.copy(
                    conversationItems = state.conversationItems.applyUserFlag(userId, false),
                    onlineConversationList = state.onlineConversationList.filter { (it.target as? ChatTarget.C2cTarget)?.userId != userId },
                    presenceInfo = if (value.statusValue == ImPresenceStatus.Offline && state.presenceInfo?.userIdValue == userId) null else state.presenceInfo,
                )
            }
        }
        conversation?.let { model.enqueueProfileRefresh(listOf(it), append = false) }
        if (value.statusValue == ImPresenceStatus.Online) {
            // Picks the profile display name, then the conversation name, then the raw user id.
            // For example, a blank profile name and no conversation give the user id.
            val name = model.stateFlow.value.profiles[userId]?.displayName.orEmpty().ifBlank { conversation?.name.orEmpty().ifBlank { userId } }
            model.onlineSyncJob?.cancel()
            model.stateFlow.update { it.copy(presenceInfo = MessagePresenceBanner(userIdValue = userId, displayName = name)) }
            model.onlineSyncJob = model.viewModelScope.launch { model.syncPresenceDetail(userId) }
        } else if (clearBanner) {
            model.onlineSyncJob?.cancel()
        }
    }
}
