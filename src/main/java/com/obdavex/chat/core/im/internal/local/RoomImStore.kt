package com.obdavex.chat.core.im.internal.local

import androidx.room.withTransaction
import com.obdavex.chat.core.im.internal.protocol.ImMessageContentCodec
import com.obdavex.chat.core.im.internal.protocol.ImModelMapper
import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ImConversationProfile
import app.chat.im.ImMessage
import app.chat.im.LoveAssistantTag
import app.chat.im.MessageContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Message rows are written through messageDao inside database transactions, while every
 * conversation change goes through conversationStore. Store updates run only after the transaction
 * has returned, so the store never reflects a write that rolled back.
 */
internal class RoomImStore(
    private val database: ImDatabase,
    private val messageDao: MessageDao,
    private val conversationStore: InMemoryConversationStore = InMemoryConversationStore(),
) : ImStore {
    override fun observeConversations(ownerUserId: String): Flow<List<Conversation>> =
        conversationStore.observe(ownerUserId)

    override suspend fun upsertConversations(
        ownerUserId: String,
        conversations: List<Conversation>,
        syncedAtMillis: Long?,
    ) = conversationStore.mergePage(ownerUserId, conversations, syncedAtMillis)

    override suspend fun updateSyncGeneration(ownerUserId: String, target: ChatTarget, syncGeneration: Long?) {
        messageDao.markRead(ownerUserId, ImModelMapper.toTargetKey(target), syncGeneration)
    }

    override suspend fun deleteConversationsBefore(ownerUserId: String, syncGeneration: Long) =
        conversationStore.completeSync(ownerUserId, syncGeneration)

    override suspend fun updateConversationState(ownerUserId: String, target: ChatTarget, muted: Boolean) =
        conversationStore.setMuted(ownerUserId, target, muted)

    override suspend fun removeConversation(ownerUserId: String, target: ChatTarget) {
        conversationStore.deleteConversation(ownerUserId, target)
    }

    override suspend fun updateConversationProfile(
        ownerUserId: String,
        target: ChatTarget,
        displayName: String,
        avatarUrl: String,
    ) = conversationStore.setLabels(ownerUserId, target, displayName, avatarUrl)

    /**
     * flowOn moves the upstream query and the entity-to-domain mapping onto Dispatchers.IO.
     * Collectors keep their own dispatcher.
     */
    override fun observeMessages(ownerUserId: String, target: ChatTarget, limit: Int): Flow<List<ImMessage>> =
        messageDao.observeRecent(ownerUserId, ImModelMapper.toTargetKey(target), limit)
            .map { entities -> entities.map { ImEntityMapper.toMessage(it) } }
            .flowOn(Dispatchers.IO)

    override fun observeUnreadCount(ownerUserId: String): Flow<Int> =
        conversationStore.observeUnreadCount(ownerUserId)

    override suspend fun mergeIncoming(ownerUserId: String, message: ImMessage): IncomingMessageMergeResult {
        // mergeRemote matches the server id, then the client id, inside the same transaction, so
        // "inserted" reports whether a new row was written, and a repeated delivery of the same
        // message yields false.
        val (inserted, mergedMessage) = database.withTransaction {
            val entity = ImEntityMapper.toMessageEntity(ownerUserId, message)
            val inserted = messageDao.mergeRemote(entity)
            inserted to ImEntityMapper.toMessage(entity)
        }
        // Only a message that is new and not sent by the owner may notify. Re-merged or self-sent
        // messages update the conversation quietly.
        val shouldNotify = inserted && !message.isSelf
        val callUpdate = message.element is MessageContent.SystemNotice
        val suppressNotification = conversationStore.mergeMessage(ownerUserId, mergedMessage, shouldNotify, callUpdate = callUpdate)
        // The second field is true only for a new row that the conversation store did not
        // suppress. A duplicate never notifies, whatever the store returns.
        return IncomingMessageMergeResult(inserted, inserted && !suppressNotification)
    }

    override suspend fun mergeCallUpdate(ownerUserId: String, message: ImMessage): Boolean {
        val mergedMessage = database.withTransaction {
            val entity = ImEntityMapper.toMessageEntity(ownerUserId, message)
            // A call update only rewrites a message that is already stored. If none exists,
            // nothing is written, the conversation store is left untouched and false is returned.
            if (messageDao.findByLocalMessageId(ownerUserId, entity.localMessageId) == null) {
                return@withTransaction null
            }
            messageDao.update(entity)
            ImEntityMapper.toMessage(entity)
        } ?: return false
        conversationStore.mergeMessage(ownerUserId, mergedMessage, false)
        return true
    }

    override suspend fun findMessage(ownerUserId: String, localMessageId: String): ImMessage? =
        messageDao.findByLocalMessageId(ownerUserId, localMessageId)?.let { ImEntityMapper.toMessage(it) }

    override suspend fun markIncomingMessageRead(ownerUserId: String, target: ChatTarget, serverMessageId: Long) {
        val changed = messageDao.markReadByServerId(ownerUserId, ImModelMapper.toTargetKey(target), serverMessageId)
        // Zero changed rows means nothing was newly marked read, so the conversation's read
        // position is not moved.
        if (changed <= 0) {
            return
        }
        conversationStore.markReadUpTo(ownerUserId, target, serverMessageId)
    }

    override suspend fun findReadReceiptSequences(ownerUserId: String, target: ChatTarget): List<Long> =
        messageDao.findUnreadServerMessageIds(ownerUserId, ImModelMapper.toTargetKey(target))

    /**
     * Each row is switched with a compare-and-set rather than a blind write. A message whose state
     * left PENDING between the query and the update is skipped instead of being forced to FAILED.
     */
    override suspend fun recoverPendingMessages(ownerUserId: String, createdBeforeMillis: Long): List<ImMessage> {
        val recovered = database.withTransaction {
            messageDao.findBySendStateBefore(ownerUserId, MessageSendState.PENDING, createdBeforeMillis)
                .mapNotNull { pending ->
                    val updated = messageDao.markFailedIfPending(
                        ownerUserId = ownerUserId,
                        localMessageId = pending.localMessageId,
                        pendingState = MessageSendState.PENDING,
                        failedState = MessageSendState.FAILED,
                    )
                    // The returned message is the queried row copied with FAILED, not a re-read. A
                    // count of 0 drops it from the result.
                    updated.takeIf { it != 0 }?.let {
                        ImEntityMapper.toMessage(pending.copy(sendState = MessageSendState.FAILED))
                    }
                }
        }
        recovered.forEach { message -> conversationStore.setLastMessage(ownerUserId, message) }
        return recovered
    }

    override suspend fun markFailed(ownerUserId: String, localMessageId: String): ImMessage? {
        // Null is returned, and the conversation store is not touched, when the row is missing or
        // no longer PENDING.
        val updated = database.withTransaction {
            messageDao.markFailedIfPending(
                ownerUserId = ownerUserId,
                localMessageId = localMessageId,
                pendingState = MessageSendState.PENDING,
                failedState = MessageSendState.FAILED,
            )
            .takeIf { it != 0 }
            ?.let { messageDao.findByLocalMessageId(ownerUserId, localMessageId)?.let { ImEntityMapper.toMessage(it) } }
        } ?: return null
        conversationStore.setLastMessage(ownerUserId, updated)
        return updated
    }

    override suspend fun mergeHistory(ownerUserId: String, messages: List<ImMessage>) {
        // All history rows are written in one transaction. They are then merged into the
        // conversation store one by one, always without notification.
        val mergedMessages = database.withTransaction {
            messages.map { message ->
                val entity = ImEntityMapper.toMessageEntity(ownerUserId, message)
                messageDao.mergeRemote(entity)
                ImEntityMapper.toMessage(entity)
            }
        }
        mergedMessages.forEach { message ->
            conversationStore.mergeMessage(ownerUserId, message, false)
        }
    }

    override suspend fun markRejected(ownerUserId: String, localMessageId: String): ImMessage? {
        val updated = database.withTransaction {
            // Any zero count from the DAO leaves the message unchanged and returns null, so the
            // conversation's last message is only replaced on a real change.
            messageDao.markFailedIfPendingOrSent(
                ownerUserId = ownerUserId,
                localMessageId = localMessageId,
                pendingState = MessageSendState.PENDING,
                sentState = MessageSendState.SENT,
                failedState = MessageSendState.FAILED,
            )
            .takeIf { it != 0 }
            ?.let { messageDao.findByLocalMessageId(ownerUserId, localMessageId)?.let { ImEntityMapper.toMessage(it) } }
        } ?: return null
        conversationStore.setLastMessage(ownerUserId, updated)
        return updated
    }

    override suspend fun applyConversationUpdate(
        ownerUserId: String,
        target: ChatTarget.C2cTarget,
        pinned: Boolean,
        conversation: Conversation?,
    ) = conversationStore.setRemoteConversation(ownerUserId, target, pinned, conversation)

    override suspend fun acknowledge(
        ownerUserId: String,
        clientMessageId: String,
        serverMessageId: Long,
        timestampMillis: Long,
    ): ImMessage? {
        val updated = database.withTransaction {
            val pending = messageDao.findByClientMessageId(ownerUserId, clientMessageId) ?: return@withTransaction null
            // The same timestamp fills both fields, as text and as a number. For example,
            // 1700000000000 becomes receivedAt "1700000000000" and syncSequence 1700000000000.
            val acknowledged = messageDao.acknowledge(
                ownerUserId = ownerUserId,
                clientMessageId = clientMessageId,
                serverMessageId = serverMessageId,
                serverTimestamp = timestampMillis.toString(),
                sortTimestampMillis = timestampMillis,
            )
            if (!acknowledged) return@withTransaction null
            // The row may already have been merged under its server id.
            (messageDao.findByLocalMessageId(ownerUserId, pending.localMessageId)
                ?: messageDao.findByServerMessageId(ownerUserId, serverMessageId))
                ?.let { ImEntityMapper.toMessage(it) }
        } ?: return null
        conversationStore.setLastMessage(ownerUserId, updated)
        return updated
    }

    override suspend fun updateElement(
        ownerUserId: String,
        localMessageId: String,
        displayElement: MessageContent,
    ): ImMessage? {
        return database.withTransaction {
            val existing = messageDao.findByLocalMessageId(ownerUserId, localMessageId) ?: return@withTransaction null
            val encoded = ImMessageContentCodec.encodeRequired(displayElement)
            // A new display element must encode to the stored message type. A change of type
            // returns null and writes nothing.
            if (encoded.classification != existing.messageType) return@withTransaction null
            messageDao.updatePayloadJson(
                ownerUserId = ownerUserId,
                localMessageId = localMessageId,
                payloadJson = encoded.payloadText,
            )
            // The row is re-read after the write so the caller gets what was actually stored.
            messageDao.findByLocalMessageId(ownerUserId, localMessageId)?.let { ImEntityMapper.toMessage(it) }
        }
    }

    override suspend fun updatePrompt(
        ownerUserId: String,
        serverMessageId: Long,
        prompt: String,
    ): ImMessage? {
        return database.withTransaction {
            val updated = messageDao.updatePrompt(
                ownerUserId = ownerUserId,
                serverMessageId = serverMessageId,
                prompt = prompt,
            )
            if (updated == 0) return@withTransaction null
            messageDao.findByServerMessageId(ownerUserId, serverMessageId)?.let { ImEntityMapper.toMessage(it) }
        }
    }

    override suspend fun updateLoveAssistantTag(
        ownerUserId: String,
        localMessageId: String,
        loveAssistantTag: LoveAssistantTag,
    ): ImMessage? {
        return database.withTransaction {
            val existing = messageDao.findByLocalMessageId(ownerUserId, localMessageId) ?: return@withTransaction null
            // The entity is rebuilt through the mapper only to reuse its love-assistant payload
            // encoding. Just that one column is written, and a null payload is stored as an empty
            // string.
            val updated = ImEntityMapper.toMessageEntity(
                ownerUserId,
                ImEntityMapper.toMessage(existing).copy(
                    loveAssistantTag = loveAssistantTag,
                ),
            )
            messageDao.updateLoveAssistantPayload(
                ownerUserId = ownerUserId,
                localMessageId = localMessageId,
                payloadJson = updated.loveAssistantPayloadJson.orEmpty(),
            )
            messageDao.findByLocalMessageId(ownerUserId, localMessageId)?.let { ImEntityMapper.toMessage(it) }
        }
    }

    override suspend fun updateTranslation(
        ownerUserId: String,
        localMessageId: String,
        zhText: String,
        translatedText: String,
    ): ImMessage? {
        return database.withTransaction {
            val existing = messageDao.findByLocalMessageId(ownerUserId, localMessageId) ?: return@withTransaction null
            // The translation is stored on the side the owner is on for this message.
            messageDao.updateTranslation(
                ownerUserId,
                localMessageId,
                zhText,
                if (existing.senderUserId != ownerUserId) translatedText else null,
                if (existing.senderUserId == ownerUserId) translatedText else null,
            )
            messageDao.findByLocalMessageId(ownerUserId, localMessageId)?.let { ImEntityMapper.toMessage(it) }
        }
    }

    override suspend fun markRead(ownerUserId: String, target: ChatTarget) {
        val conversationKey = ImModelMapper.toTargetKey(target)
        // The message rows are marked read before the conversation store, so the store is cleared
        // only after the database write has finished.
        database.withTransaction { messageDao.markConversationRead(ownerUserId, conversationKey) }
        conversationStore.markRead(ownerUserId, target)
    }

    override suspend fun savePending(
        ownerUserId: String,
        message: ImMessage,
        conversationProfile: ImConversationProfile?,
    ) {
        // The pending row is persisted before the conversation shows it. Own outgoing messages
        // never notify.
        database.withTransaction {
            messageDao.upsert(ImEntityMapper.toMessageEntity(ownerUserId, message))
        }
        conversationStore.mergeMessage(ownerUserId, message, false, conversationProfile)
    }

    override suspend fun beginSync(ownerUserId: String): Long = conversationStore.beginSync(ownerUserId)
}
