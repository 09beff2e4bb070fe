/*
 * Holds the inbox screen's state as one immutable snapshot and derives the lists the screen shows
 * from it. The raw conversation and online lists are stored as received; hidden ids, pin overrides
 * and known profiles are applied by the getters on every read, so nothing derived is cached. The
 * selected list type decides which list, error, has-more flag and load-more flag the screen reads.
 */
package com.obdavex.chat.feature.message.inbox.presentation

import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ConnectionState
import inbox.ConversationProfile
import inbox.FixedEntryItem

/**
 * Updates go through copy; the getters in the body are not constructor properties, so they take no
 * part in equals, copy or toString.
 */
data class MessageUiState(
    val summary: FixedEntryItem? = null,
    val customerServiceUserId: String = "",
    val conversations: List<Conversation> = emptyList(),
    val onlineConversations: List<Conversation> = emptyList(),
    val conversationProfiles: Map<String, ConversationProfile> = emptyMap(),
    val selectedListType: MessageListType = MessageListType.All,
    val presenceBanner: MessagePresenceBanner? = null,
    val unreadScrollTargetId: String? = null,
    val unreadScrollRequestId: Int = 0,
    val connectionState: ConnectionState = ConnectionState.Uninitialized,
    val isInitialLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = false,
    val initialError: MessageInboxError? = null,
    val refreshError: MessageInboxError? = null,
    val appendError: MessageInboxError? = null,
    val isOnlineLoading: Boolean = false,
    val isOnlineLoadingMore: Boolean = false,
    val hasLoadedOnline: Boolean = false,
    val onlineHasMore: Boolean = false,
    val onlineError: MessageInboxError? = null,
    val pinnedOverrides: Map<String, Boolean> = emptyMap(),
    val hiddenConversationIds: Set<String> = emptySet(),
    val actionConversationIds: Set<String> = emptySet(),
    val deleteCandidate: Conversation? = null,
    /** The fixed entry (notices, interactive, viewed-me) whose unread mark was cleared last. */
    val fixedReadTarget: String? = null,
) {
    /**
     * Recomputed on every access. The order depends on times alone, newest lastActiveTime first,
     * with ties broken by the newest last message and a missing message counted as 0L.
     */
    val visibleConversations: List<Conversation>
        get() = conversations
            .asSequence()
            .filterNot { it.conversationId in hiddenConversationIds }
            .map { conversation ->
                val pinned = pinnedOverrides[conversation.conversationId] ?: return@map conversation
                // An override of false unpins a conversation that arrived pinned.
                conversation.copy(isPinned = pinned)
            }
            .sortedWith(
                compareByDescending<Conversation> { it.lastActiveTime }
                    .thenByDescending { it.lastMessage?.timestampMillis ?: 0L },
            )
            .toList()

    val visibleOnlineConversations: List<Conversation>
        get() {
            // Built from the unfiltered main list; if an id appears twice, associateBy keeps the
            // last entry.
            val conversationById = conversations.associateBy { it.conversationId }
            // Only entries still flagged online and not hidden are shown.
            return onlineConversations
                .asSequence()
                .filter { conversation ->
                    conversation.isOnline && conversation.conversationId !in hiddenConversationIds
                }
                .map { onlineConversation ->
                    mergeMessageEntry(onlineConversation, conversationById[onlineConversation.conversationId])
                }
                .map { conversation -> decorateWithProfile(conversation) }
                .sortedByDescending { conversation -> conversation.lastMessage?.timestampMillis ?: 0L }
                .toList()
        }

    /**
     * A summary alone counts as content, even when every conversation is hidden.
     */
    val hasAnyConversations: Boolean
        get() = summary != null || visibleConversations.isNotEmpty()

    val currentConversations: List<Conversation>
        get() = if (selectedListType == MessageListType.Online) visibleOnlineConversations else nonHiddenConversations

    val currentError: MessageInboxError?
        get() = if (selectedListType == MessageListType.Online) onlineError else appendError

    val currentHasMore: Boolean
        get() = if (selectedListType == MessageListType.Online) onlineHasMore else hasMore

    val currentIsLoadingMore: Boolean
        get() = if (selectedListType == MessageListType.Online) isOnlineLoadingMore else isLoadingMore

    // Visible conversations without the customer service conversation.
    val nonHiddenConversations: List<Conversation>
        get() = visibleConversations.filterNot {
            // A blank id turns the filter off, so no conversation is dropped.
            customerServiceUserId.isNotBlank() &&
                (it.target as? ChatTarget.C2cTarget)?.userId == customerServiceUserId
        }

    val customerServiceConversation: Conversation?
        get() {
            val customerServiceUserId = customerServiceUserId
            // With no customer service id set, there is nothing to look up.
            if (customerServiceUserId.isBlank()) return null
            return visibleConversations.firstOrNull { conversation ->
                (conversation.target as? ChatTarget.C2cTarget)?.userId == customerServiceUserId
            }
        }

    // Fills in display name and avatar from the known profile, or from a visible conversation with the same user.
    fun decorateWithProfile(conversation: Conversation): Conversation {
        // Group and other non-C2C targets are returned unchanged, as are targets without a user
        // id.
        val target = conversation.target as? ChatTarget.C2cTarget ?: return conversation
        val userId = target.userId ?: return conversation
        // A stored profile wins; otherwise the name and avatar come from the first visible
        // conversation with the same user, and with neither the conversation is returned as is.
        val profile = conversationProfiles[userId]
            ?: visibleConversations.firstOrNull { candidate ->
                (candidate.target as? ChatTarget.C2cTarget)?.userId == userId
            }?.let { match -> ConversationProfile(userId, match.displayName, match.avatarUrl) }
            ?: return conversation

        // ifBlank keeps the conversation's own name or avatar when the profile's value is blank,
        // so an empty profile field never erases one.
        return conversation.copy(
            displayName = profile.displayName.ifBlank { conversation.displayName },
            avatarUrl = profile.avatarUrl.ifBlank { conversation.avatarUrl },
        )
    }
}
