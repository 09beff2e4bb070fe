/*
 * Defines the Room table that stores chat messages, one row per message per owning user, so
 * several accounts' histories can share one table without colliding.
 */
package com.obdavex.chat.core.im.internal.local

import androidx.room.Entity
import androidx.room.Index

/**
 * Both unique indexes are scoped by owner, and SQLite treats NULLs as distinct, so rows with no
 * server or client id never conflict with each other. The last index serves per-conversation reads
 * ordered by sortTimestampMillis.
 */
@Entity(
    tableName = "chat_messages",
    primaryKeys = ["ownerUserId", "localMessageId"],
    indices = [
        Index(value = ["ownerUserId", "serverMessageId"], unique = true),
        Index(value = ["ownerUserId", "clientMessageId"], unique = true),
        Index(value = ["ownerUserId", "conversationKey", "sortTimestampMillis"])
    ]
)
data class MessageEntity(
    val ownerUserId: String,
    val localMessageId: String,
    val serverMessageId: Long? = null,
    val clientMessageId: String? = null,
    val conversationKey: String,
    val conversationType: ConversationType,
    val senderUserId: String,
    val recipientUserId: String,
    val messageType: String,
    val payloadJson: String,
    val rawFrameJson: String? = null,
    val serverTimestamp: String? = null,
    val sortTimestampMillis: Long,
    val localCreatedAtMillis: Long,
    val sendState: MessageSendState,
    val isRead: Boolean = false,
    val redPoint: Int = 0,
    val translationText: String? = null,
    val translationFromLanguage: String? = null,
    val translationToLanguage: String? = null,
    val prompt: String? = null,
    val loveAssistantPayloadJson: String? = null
)
