/*
 * Keeps the local store of chat messages, with every query scoped by ownerUserId so rows of
 * different accounts never mix. Remote messages enter through mergeRemote, which matches an
 * incoming row first by server id, then by client id, and only otherwise inserts. Sending flows
 * through acknowledge, which gives a pending local row its server id, while the markFailed queries
 * move rows out of the pending state. The transactional methods read and then write through the
 * abstract queries below, so each match-and-update runs as one unit.
 */
package com.obdavex.chat.core.im.internal.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.obdavex.chat.core.im.internal.protocol.ImMessageContentCodec
import kotlinx.coroutines.flow.Flow

@Dao
abstract class MessageDao {
    /**
     * With IGNORE, a row that conflicts with an existing key is skipped, and Room then returns -1
     * instead of a row id; mergeRemote relies on that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insert(entity: MessageEntity): Long

    @Update
    abstract suspend fun update(entity: MessageEntity)

    @Delete
    abstract suspend fun delete(entity: MessageEntity)

    @Upsert
    abstract suspend fun upsert(entity: MessageEntity)

    /** Returns true only when the remote message was inserted as a new row. */
    @Transaction
    open suspend fun mergeRemote(entity: MessageEntity): Boolean {
        // The server id is the primary match key, so a remote message without one is rejected
        // before any lookup or write.
        val serverMessageId = entity.serverMessageId
            ?: throw IllegalArgumentException("Remote messages require a serverMessageId")
        // The server id match is tried first, so a message already stored from an earlier sync is
        // updated in place rather than duplicated.
        val existingByServer = findByServerMessageId(entity.ownerUserId, serverMessageId)
        if (existingByServer != null) {
            // The update keeps the stored local id and creation time, so the row's identity and
            // tie-break order stay stable. Translation and love-assistant fields fall back to the
            // stored values when the incoming ones are null, so a sync without them does not erase
            // them.
            update(
                entity.copy(
                    localMessageId = existingByServer.localMessageId,
                    clientMessageId = existingByServer.clientMessageId ?: entity.clientMessageId,
                    payloadJson = ImMessageContentCodec.mergePayload(
                        entity.messageType,
                        existingByServer.payloadJson,
                        entity.payloadJson
                    ),
                    localCreatedAtMillis = existingByServer.localCreatedAtMillis,
                    sendState = if (existingByServer.sendState == MessageSendState.SENT) {
                        // A row already marked SENT never moves back to another state because of a
                        // later remote copy.
                        MessageSendState.SENT
                    } else {
                        entity.sendState
                    },
                    translationText = entity.translationText ?: existingByServer.translationText,
                    translationFromLanguage = entity.translationFromLanguage
                        ?: existingByServer.translationFromLanguage,
                    translationToLanguage = entity.translationToLanguage ?: existingByServer.translationToLanguage,
                    loveAssistantPayloadJson = entity.loveAssistantPayloadJson ?: existingByServer.loveAssistantPayloadJson
                )
            )
            return false
        }

        // The second match catches the server echo of a message this device sent, still stored
        // only under its clientMessageId; with a null clientMessageId this step is skipped.
        val existingByClient = entity.clientMessageId?.let { clientMessageId ->
            findByClientMessageId(entity.ownerUserId, clientMessageId)
        }
        if (existingByClient != null) {
            // Because the server returned it, the local copy is forced to SENT. Its own
            // clientMessageId stays the same value it was found by.
            update(
                entity.copy(
                    localMessageId = existingByClient.localMessageId,
                    payloadJson = ImMessageContentCodec.mergePayload(
                        entity.messageType,
                        existingByClient.payloadJson,
                        entity.payloadJson
                    ),
                    localCreatedAtMillis = existingByClient.localCreatedAtMillis,
                    sendState = MessageSendState.SENT,
                    translationText = entity.translationText ?: existingByClient.translationText,
                    translationFromLanguage = entity.translationFromLanguage
                        ?: existingByClient.translationFromLanguage,
                    translationToLanguage = entity.translationToLanguage ?: existingByClient.translationToLanguage,
                    loveAssistantPayloadJson = entity.loveAssistantPayloadJson ?: existingByClient.loveAssistantPayloadJson
                )
            )
            return false
        }

        // The result is false when an ignored conflict made insert return -1.
        return insert(entity) != -1L
    }

    @Transaction
    open suspend fun mergeCallUpdate(entity: MessageEntity): Boolean {
        val serverMessageId = entity.serverMessageId
            ?: throw IllegalArgumentException("Call updates require a serverMessageId")
        val existing = findByServerMessageId(entity.ownerUserId, serverMessageId)
            ?: return false
        // A server id that belongs to a non-call message is left untouched, so a stray call update
        // cannot rewrite an ordinary message.
        if (existing.messageType !in callMessageTypes) return false
        update(
            existing.copy(
                payloadJson = ImMessageContentCodec.mergePayload(
                    existing.messageType,
                    existing.payloadJson,
                    entity.payloadJson
                )
            )
        )
        return true
    }

    @Transaction
    open suspend fun acknowledge(
        ownerUserId: String,
        clientMessageId: String,
        serverMessageId: Long,
        serverTimestamp: String?,
        sortTimestampMillis: Long
    ): Boolean {
        // Without a pending row for this client id there is nothing to acknowledge, and the method
        // returns false.
        val pending = findByClientMessageId(ownerUserId, clientMessageId) ?: return false
        val existingByServer = findByServerMessageId(ownerUserId, serverMessageId)
        // Normally the pending row itself takes the server id. When a remote merge already stored
        // that server id under another row, that row is kept instead and adopts the
        // clientMessageId.
        val acknowledged = if (existingByServer == null || existingByServer.localMessageId == pending.localMessageId) {
            pending.copy(
                serverMessageId = serverMessageId,
                serverTimestamp = serverTimestamp,
                sortTimestampMillis = sortTimestampMillis,
                sendState = MessageSendState.SENT
            )
        } else {
            existingByServer.copy(
                clientMessageId = clientMessageId,
                serverTimestamp = serverTimestamp ?: existingByServer.serverTimestamp,
                sortTimestampMillis = sortTimestampMillis,
                sendState = MessageSendState.SENT
            )
        }
        // Both branches end with one update; only in the second does the pending row also get
        // deleted.
        if (acknowledged.localMessageId == pending.localMessageId) {
            update(acknowledged)
        } else {
            // The server id already belongs to another row: drop the pending copy and keep that row.
            delete(pending)
            update(acknowledged)
        }
        return true
    }

    @Query(
        """
        UPDATE chat_messages
        SET translationText = :text,
            translationFromLanguage = :fromLanguage,
            translationToLanguage = :toLanguage
        WHERE ownerUserId = :ownerUserId AND localMessageId = :localMessageId
        """
    )
    /**
     * Returns the number of rows changed, so 0 means no such message for this owner.
     */
    abstract suspend fun updateTranslation(
        ownerUserId: String,
        localMessageId: String,
        text: String,
        fromLanguage: String?,
        toLanguage: String?
    ): Int

    /**
     * The inner query picks the newest limit rows and the outer query flips them to oldest first.
     * For example, with limit 3 and sort times 1 to 5, it picks 5, 4, 3 and emits 3, 4, 5. Room
     * re-runs the query and emits again when the table changes.
     */
    @Query(
        """
        SELECT * FROM (
            SELECT * FROM chat_messages
            WHERE ownerUserId = :ownerUserId AND conversationKey = :conversationKey
            ORDER BY sortTimestampMillis DESC, localCreatedAtMillis DESC
            LIMIT :limit
        )
        ORDER BY sortTimestampMillis ASC, localCreatedAtMillis ASC
        """
    )
    abstract fun observeRecent(
        ownerUserId: String,
        conversationKey: String,
        limit: Int
    ): Flow<List<MessageEntity>>

    /**
     * Lists incoming messages from other senders that are still unread and already have a server
     * id, in ascending id order.
     */
    @Query(
        """
        SELECT serverMessageId FROM chat_messages
        WHERE ownerUserId = :ownerUserId
          AND conversationKey = :conversationKey
          AND senderUserId != :ownerUserId
          AND serverMessageId IS NOT NULL
          AND isRead = 0
        ORDER BY serverMessageId ASC
        """
    )
    abstract suspend fun findUnreadServerMessageIds(ownerUserId: String, conversationKey: String): List<Long>

    /**
     * Pages backwards through history by server id, newest first. Rows not yet acknowledged have
     * no server id and are never returned here.
     */
    @Query(
        """
        SELECT * FROM chat_messages
        WHERE ownerUserId = :ownerUserId
          AND conversationKey = :conversationKey
          AND serverMessageId IS NOT NULL
          AND serverMessageId < :beforeServerMessageId
        ORDER BY serverMessageId DESC
        LIMIT :limit
        """
    )
    abstract suspend fun findPageBefore(
        ownerUserId: String,
        conversationKey: String,
        beforeServerMessageId: Long,
        limit: Int
    ): List<MessageEntity>

    @Query(
        """
        UPDATE chat_messages
        SET isRead = 1
        WHERE ownerUserId = :ownerUserId
          AND conversationKey = :conversationKey
          AND senderUserId != :ownerUserId
          AND serverMessageId = :serverMessageId
          AND isRead = 0
        """
    )
    /**
     * Only touches an incoming, still unread row, so it returns 0 both for a missing id and for
     * one already read.
     */
    abstract suspend fun markReadByServerId(
        ownerUserId: String,
        conversationKey: String,
        serverMessageId: Long
    ): Int

    /**
     * Marks this owner's own sent messages as read by the peer. A null serverMessageId marks every
     * acknowledged outgoing row in the conversation.
     */
    @Query(
        """
        UPDATE chat_messages
        SET isRead = 1
        WHERE ownerUserId = :ownerUserId
          AND conversationKey = :conversationKey
          AND senderUserId = :ownerUserId
          AND serverMessageId IS NOT NULL
          AND (:serverMessageId IS NULL OR serverMessageId = :serverMessageId)
        """
    )
    abstract suspend fun markRead(
        ownerUserId: String,
        conversationKey: String,
        serverMessageId: Long?
    )

    @Query(
        """
        UPDATE chat_messages
        SET isRead = 1
        WHERE ownerUserId = :ownerUserId
          AND conversationKey = :conversationKey
          AND senderUserId != :ownerUserId
        """
    )
    /**
     * Unlike markReadByServerId, this needs no server id and also marks incoming rows not yet
     * acknowledged.
     */
    abstract suspend fun markConversationRead(ownerUserId: String, conversationKey: String)

    /**
     * Removes every message of one account, across all conversations.
     */
    @Query("DELETE FROM chat_messages WHERE ownerUserId = :ownerUserId")
    abstract suspend fun deleteByOwner(ownerUserId: String)

    @Query(
        """
        SELECT * FROM chat_messages
        WHERE ownerUserId = :ownerUserId AND clientMessageId = :clientMessageId
        LIMIT 1
        """
    )
    /**
     * LIMIT 1 returns an arbitrary row if a client id were ever stored twice for the same owner.
     */
    abstract suspend fun findByClientMessageId(
        ownerUserId: String,
        clientMessageId: String
    ): MessageEntity?

    @Query(
        """
        SELECT * FROM chat_messages
        WHERE ownerUserId = :ownerUserId AND localMessageId = :localMessageId
        LIMIT 1
        """
    )
    abstract suspend fun findByLocalMessageId(
        ownerUserId: String,
        localMessageId: String
    ): MessageEntity?

    @Query(
        """
        SELECT * FROM chat_messages
        WHERE ownerUserId = :ownerUserId
          AND sendState = :sendState
          AND localCreatedAtMillis < :createdBeforeMillis
        """
    )
    /**
     * Pairs with the markFailed queries: callers can find messages stuck in one send state since
     * before a cutoff time.
     */
    abstract suspend fun findBySendStateBefore(
        ownerUserId: String,
        sendState: MessageSendState,
        createdBeforeMillis: Long
    ): List<MessageEntity>

    @Query(
        """
        UPDATE chat_messages
        SET sendState = :failedState
        WHERE ownerUserId = :ownerUserId
          AND localMessageId = :localMessageId
          AND sendState = :pendingState
        """
    )
    /**
     * The state guard makes this a compare-and-set. A row that was acknowledged meanwhile keeps
     * its state, and the method returns 0.
     */
    abstract suspend fun markFailedIfPending(
        ownerUserId: String,
        localMessageId: String,
        pendingState: MessageSendState,
        failedState: MessageSendState
    ): Int

    @Query(
        """
        UPDATE chat_messages
        SET sendState = :failedState
        WHERE ownerUserId = :ownerUserId
          AND localMessageId = :localMessageId
          AND (sendState = :pendingState OR sendState = :sentState)
        """
    )
    /**
     * Also fails rows already marked SENT, which markFailedIfPending would leave alone.
     */
    abstract suspend fun markFailedIfPendingOrSent(
        ownerUserId: String,
        localMessageId: String,
        pendingState: MessageSendState,
        sentState: MessageSendState,
        failedState: MessageSendState
    ): Int

    @Query(
        """
        SELECT * FROM chat_messages
        WHERE ownerUserId = :ownerUserId AND serverMessageId = :serverMessageId
        LIMIT 1
        """
    )
    /**
     * This is the lookup that mergeRemote, mergeCallUpdate and acknowledge use to detect a server
     * id already stored.
     */
    abstract suspend fun findByServerMessageId(
        ownerUserId: String,
        serverMessageId: Long
    ): MessageEntity?

    @Query(
        """
        UPDATE chat_messages SET prompt = :prompt
        WHERE ownerUserId = :ownerUserId AND serverMessageId = :serverMessageId
        """
    )
    /**
     * Keyed by server id, so it changes nothing for a message not yet acknowledged and then
     * returns 0.
     */
    abstract suspend fun updatePrompt(
        ownerUserId: String,
        serverMessageId: Long,
        prompt: String
    ): Int

    @Query(
        """
        UPDATE chat_messages SET payloadJson = :payloadJson
        WHERE ownerUserId = :ownerUserId AND localMessageId = :localMessageId
        """
    )
    /**
     * Overwrites the whole payload without the mergePayload step used in the merge methods.
     */
    abstract suspend fun updatePayloadJson(
        ownerUserId: String,
        localMessageId: String,
        payloadJson: String
    ): Int

    @Query(
        """
        UPDATE chat_messages SET loveAssistantPayloadJson = :payloadJson
        WHERE ownerUserId = :ownerUserId AND localMessageId = :localMessageId
        """
    )
    /**
     * Writes into loveAssistantPayloadJson, not payloadJson, although the parameter shares the
     * name.
     */
    abstract suspend fun updateLoveAssistantPayload(
        ownerUserId: String,
        localMessageId: String,
        payloadJson: String
    ): Int

    companion object {
        /**
         * The message types mergeCallUpdate accepts. The match is exact and case-sensitive on
         * messageType.
         */
        val callMessageTypes = setOf("VIDEOCALL", "VOICECALL")
    }
}
