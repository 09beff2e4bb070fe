package com.obdavex.chat.core.im.internal.local

import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ImConversationProfile
import app.chat.im.ImMessage
import app.chat.im.LoveAssistantTag
import app.chat.im.MessageContent
import kotlinx.coroutines.flow.Flow

/**
 * Account-scoped local IM store in domain types; every member takes the owning user id first.
 * [RoomImStore] is the implementation.
 */
interface ImStore {
    fun observeConversations(ownerUserId: String): Flow<List<Conversation>>

    suspend fun upsertConversations(ownerUserId: String, conversations: List<Conversation>, syncedAtMillis: Long?)

    suspend fun updateSyncGeneration(ownerUserId: String, target: ChatTarget, syncGeneration: Long?)

    suspend fun deleteConversationsBefore(ownerUserId: String, syncGeneration: Long)

    suspend fun updateConversationState(ownerUserId: String, target: ChatTarget, muted: Boolean)

    suspend fun removeConversation(ownerUserId: String, target: ChatTarget)

    suspend fun updateConversationProfile(ownerUserId: String, target: ChatTarget, displayName: String, avatarUrl: String)

    fun observeMessages(ownerUserId: String, target: ChatTarget, limit: Int): Flow<List<ImMessage>>

    fun observeUnreadCount(ownerUserId: String): Flow<Int>

    suspend fun mergeIncoming(ownerUserId: String, message: ImMessage): IncomingMessageMergeResult

    suspend fun mergeCallUpdate(ownerUserId: String, message: ImMessage): Boolean

    suspend fun findMessage(ownerUserId: String, localMessageId: String): ImMessage?

    suspend fun markIncomingMessageRead(ownerUserId: String, target: ChatTarget, serverMessageId: Long)

    suspend fun findReadReceiptSequences(ownerUserId: String, target: ChatTarget): List<Long>

    suspend fun recoverPendingMessages(ownerUserId: String, createdBeforeMillis: Long): List<ImMessage>

    suspend fun markFailed(ownerUserId: String, localMessageId: String): ImMessage?

    suspend fun mergeHistory(ownerUserId: String, messages: List<ImMessage>)

    suspend fun markRejected(ownerUserId: String, localMessageId: String): ImMessage?

    suspend fun applyConversationUpdate(ownerUserId: String, target: ChatTarget.C2cTarget, pinned: Boolean, conversation: Conversation?)

    suspend fun acknowledge(ownerUserId: String, clientMessageId: String, serverMessageId: Long, timestampMillis: Long): ImMessage?

    suspend fun updateElement(ownerUserId: String, localMessageId: String, displayElement: MessageContent): ImMessage?

    suspend fun updatePrompt(ownerUserId: String, serverMessageId: Long, prompt: String): ImMessage?

    suspend fun updateLoveAssistantTag(ownerUserId: String, localMessageId: String, loveAssistantTag: LoveAssistantTag): ImMessage?

    suspend fun updateTranslation(ownerUserId: String, localMessageId: String, zhText: String, translatedText: String): ImMessage?

    suspend fun markRead(ownerUserId: String, target: ChatTarget)

    suspend fun savePending(ownerUserId: String, message: ImMessage, conversationProfile: ImConversationProfile?)

    suspend fun beginSync(ownerUserId: String): Long
}
