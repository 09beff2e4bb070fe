package com.obdavex.chat.feature.message.inbox.presentation

import app.chat.im.Conversation
import com.obdavex.chat.core.network.ApiError

/** The inbox's two lists: every conversation, or those whose user is online now. */
enum class MessageListType { All, Online }

/** A user of the inbox who just came online. */
data class MessagePresenceBanner(val userId: String, val displayName: String)

/** The conversation's key (c2c:<userId> for a one-to-one chat). */
val Conversation.id: String get() = conversationKey
val Conversation.conversationId: String get() = conversationKey

/** When the conversation last had a message; 0 without one. */
val Conversation.lastActiveTime: Long get() = lastMessage?.timestampMillis ?: 0L

/**
 * The error an inbox load shows. fromIm marks the IM side's loads (the conversation pages), whose
 * failures are the connection's.
 */
internal fun ApiError.toBadgeState(fromIm: Boolean = false): MessageInboxError = when (this) {
    ApiError.Timeout -> MessageInboxError.TimeoutError.INSTANCE
    ApiError.Network -> MessageInboxError.NetworkError.INSTANCE
    is ApiError.Failure, is ApiError.HttpError -> MessageInboxError.ServerError.INSTANCE
    ApiError.InvalidResponse -> MessageInboxError.InvalidResponseError.INSTANCE
    else -> if (fromIm) MessageInboxError.ConnectionError.INSTANCE else MessageInboxError.UnknownError.INSTANCE
}

internal val MessageUiState.hasConversations: Boolean get() = conversations.isNotEmpty()

/** A synced page replaces the stored copies of its conversations and adds the new ones. */
internal fun MessageUiState.applyConversationPage(items: List<Conversation>): MessageUiState {
    val byId = items.associateBy { it.id }
    return copy(conversations = conversations.map { byId[it.id] ?: it } + items.filter { page -> conversations.none { it.id == page.id } })
}

/** An online entry with the inbox entry's last message, unread count and pin when the inbox has it. */
internal fun mergeMessageEntry(online: Conversation, inbox: Conversation?): Conversation =
    if (inbox == null) online else online.copy(lastMessage = inbox.lastMessage ?: online.lastMessage, unreadCount = inbox.unreadCount, isPinned = inbox.isPinned)
