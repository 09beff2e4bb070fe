/*
 * Combines the server message-list API, called through ApiCallExecutor, with the IM SDK's
 * conversation manager and the badge repository. Each mutating call asks the server first and
 * changes the local IM conversation only after the server succeeds. Kotlin Result failures from
 * the IM side become ApiError.Unknown. The exposed flows are passed through from the IM SDK and
 * the badge repository.
 */
package com.obdavex.chat.feature.message.inbox.data

import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ConversationPage
import app.chat.im.ImUserPresenceEvent
import app.message.MessageListApi
import app.message.toEntryList
import app.message.toInboxData
import inbox.ConversationProfile
import inbox.FixedEntryItem
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.im.model.ImConversationListType
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.badge.data.MessageRefreshScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class MessageInboxRepository @Inject constructor(
    private val api: MessageListApi,
    private val executor: ApiCallExecutor,
    private val imSdk: ImCoordinator,
    private val badgeRepository: MessageBadgeRepository,
) {
    val state = imSdk.connectionState
    val updates: Flow<ImUserPresenceEvent> = imSdk.conversationManager.userPresenceEvents
    val fixedUnreadTargets = badgeRepository.fixedUnreadEvents
    val reloadSignals = imSdk.messageManager.reloadEvents
    /**
     * Badge-only refreshes are dropped here, so the badge refresh that deleteConversation and
     * requestBadgeRefresh request does not reach collectors of this flow.
     */
    val refreshRequests: Flow<Unit> = badgeRepository.refreshEvents
        .filter { it != MessageRefreshScope.BadgeOnly }
        .map { }
    val conversations: Flow<List<Conversation>>
        get() = imSdk.conversationManager
            .conversations

    suspend fun loadInboxSummary(): ApiResult<FixedEntryItem> {
        // A server success whose body fails to convert in toInboxData is returned as
        // InvalidResponse instead of throwing.
        return when (val result = executor.executeRaw { api.getMessageListIndex() }) {
            is ApiResult.Success -> runCatching {
                ApiResult.Success(result.data.toInboxData())
            }.getOrElse {
                ApiResult.Failure(ApiError.InvalidResponse)
            }

            is ApiResult.Failure -> result
        }
    }

    suspend fun refreshConversationProfiles(
        conversations: List<Conversation>,
        force: Boolean,
    ): ApiResult<List<ConversationProfile>> {
        // Non-C2C conversations fail the cast and are dropped. Unless force is set, conversations
        // with both a name and an avatar are skipped. For example, a C2C chat with both fields, a
        // C2C chat with a blank avatar, and a group chat yield only the second target.
        val targets = conversations.mapNotNull { conversation ->
            val target = conversation.target as? ChatTarget.C2cTarget
            if (!force && conversation.displayName.isNotBlank() && conversation.avatarUrl.isNotBlank()) {
                null
            } else {
                target
            }
        }.distinctBy { it.userId }
        // Nothing to refresh, so no network call is made.
        if (targets.isEmpty()) {
            return ApiResult.Success(emptyList())
        }
        val result = executor.executeRaw {
            api.getMessageInfos(targets.joinToString(",") { it.userId })
        }
        if (result !is ApiResult.Success) {
            return result as ApiResult.Failure
        }
        // Profiles are keyed by userNum to match target userId. A target with no returned profile
        // is skipped.
        val profiles = result.data.toEntryList().associateBy { it.userNum }
        targets.forEach { target ->
            val profile = profiles[target.userId] ?: return@forEach
            // The first local update failure returns at once. Earlier updates stay applied and
            // later targets are not processed.
            imSdk.conversationManager.updateConversationProfile(target, profile.userNick, profile.userHeadPhotoPicId)
                .onFailure { return ApiResult.Failure(ApiError.Unknown(it)) }
        }
        // Every profile in the response is returned, including ones that matched no target.
        return ApiResult.Success(profiles.values.map { ConversationProfile(it.userNum, it.userNick, it.userHeadPhotoPicId) })
    }

    suspend fun deleteConversation(target: ChatTarget.C2cTarget): ApiResult<Unit> {
        val result = executor.executeRaw { api.deleteMessage(target.userId) }
        if (result !is ApiResult.Success) {
            // ApiResult has only Success and Failure branches, as the when above relies on, so
            // this cast holds.
            return result as ApiResult.Failure
        }
        // Runs only after the server deletion succeeds. On local success, only the badge refresh
        // is requested.
        imSdk.conversationManager.deleteConversation(target)
            .onSuccess { badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly) }
            .onFailure { return ApiResult.Failure(ApiError.Unknown(it)) }
        return ApiResult.Success(Unit)
    }

    suspend fun setConversationPinned(target: ChatTarget.C2cTarget, isPinned: Boolean): ApiResult<Unit> {
        val result = executor.executeRaw {
            // The API takes the pinned flag as 1 or 0.
            api.toggleTop(target.userId, if (isPinned) 1 else 0)
        }
        if (result !is ApiResult.Success) {
            return result as ApiResult.Failure
        }
        imSdk.conversationManager.setConversationPinned(target, isPinned)
            .onFailure { return ApiResult.Failure(ApiError.Unknown(it)) }
        return ApiResult.Success(Unit)
    }

    suspend fun syncConversations(
        page: Int,
        pageSize: Int,
        listType: ImConversationListType = ImConversationListType.All,
    ): ApiResult<ConversationPage> = imSdk.conversationManager.syncConversations(
        page,
        pageSize,
        listType,
    ).fold(
        onSuccess = { ApiResult.Success(it) },
        onFailure = { ApiResult.Failure(ApiError.Unknown(it)) },
    )

    fun requestBadgeRefresh() {
        badgeRepository.requestRefresh(MessageRefreshScope.BadgeOnly)
    }

    /**
     * Uses requestRefresh's default scope. Unless that scope is BadgeOnly, this also reaches
     * refreshRequests.
     */
    fun reloadBadges() {
        badgeRepository.requestRefresh()
    }
}
