package com.obdavex.chat.core.im.internal.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * One conversation row per owner, written to the chat_conversations schema of ImDatabase_Impl.
 */
@Entity(
    tableName = "chat_conversations",
    primaryKeys = ["ownerUserId", "conversationKey"],
    indices = [
        Index(value = ["ownerUserId", "isPinned", "lastMessageAtMillis"]),
        Index(value = ["ownerUserId", "peerUserId"]),
    ]
)
internal data class ConversationEntity(
    val ownerUserId: String,
    val conversationKey: String,
    val conversationType: ConversationType,
    @ColumnInfo(name = "kind")
    val conversationKind: ConversationKind,
    val remoteConversationId: String? = null,
    val peerUserId: String? = null,
    val displayName: String,
    val avatarUrl: String,
    val lastMessageLocalId: String? = null,
    val lastServerMessageId: Long? = null,
    val lastMessageSenderId: String,
    val lastMessageType: String,
    val lastMessagePayloadJson: String,
    val lastMessageAtMillis: Long,
    val lastMessageSendState: MessageSendState? = null,
    val unreadCount: Int,
    val isPinned: Boolean,
    val redPoint: Int = 0,
    val sourceListType: Int? = null,
    val lastSyncedGeneration: Long = 0L,
    val updatedAtMillis: Long,
)
