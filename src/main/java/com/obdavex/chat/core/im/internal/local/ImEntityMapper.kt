/*
 * Converts between the chat models (Conversation, ImMessage) and the local database rows
 * (ConversationEntity, MessageEntity), in both directions. The read paths rebuild a ChatTarget
 * from the stored conversation type and key, decode message content through ImMessageContentCodec,
 * and turn stored send states into ImMessageStatus values. The write paths do the reverse.
 * toConversationEntity also merges with an existing row, so blank or absent fields keep their
 * stored values. Love-assistant tags are stored as JSON through a private serializable mirror
 * class, and updatedAtMillis is stamped with the wall clock on every conversation write.
 */
package com.obdavex.chat.core.im.internal.local

import com.obdavex.chat.core.im.internal.protocol.ImMessageContentCodec
import com.obdavex.chat.core.im.internal.protocol.ImModelMapper
import com.obdavex.chat.core.im.model.ImMessageStatus
import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ImMessage
import app.chat.im.ImMessageTranslation
import app.chat.im.LoveAssistantTag
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal object ImEntityMapper {
    /**
     * Every field has a default, so the default Json decoder accepts stored JSON that lacks some
     * keys. Unknown keys still make decoding throw, and parseLoveAssistantTag turns that into a
     * null tag.
     */
    @Serializable
    private data class PersistedLoveAssistantTag(
        val shouldGenerateReplies: Boolean = false,
        val shouldShowExplanation: Boolean? = null,
        val isNoise: Boolean = false,
        val sourceLanguage: String = "",
        val recognizedText: String = "",
        val explanationCache: Map<String, String> = emptyMap(),
    )

    /**
     * The last message is rebuilt only when lastMessageType is not blank. Its id falls back in
     * order: the local id, then "server:" plus the server id (server id 42 gives "server:42"),
     * then "conversation:" plus the key. A null send state is read as RECEIVED, which maps to
     * SENT.
     */
    fun toConversation(entity: ConversationEntity): Conversation {
        val target = entity.toTarget()
        val lastMessage = entity.lastMessageType
            .takeIf(String::isNotBlank)
            ?.let { type ->
                ImMessage(
                    messageId = entity.lastMessageLocalId
                        ?: entity.lastServerMessageId?.let { "server:$it" }
                        ?: "conversation:${entity.conversationKey}",
                    serverId = entity.lastServerMessageId,
                    senderId = entity.lastMessageSenderId,
                    target = target,
                    element = ImMessageContentCodec.decodePayload(
                        classification = type,
                        payload = entity.lastMessagePayloadJson,
                    ),
                    timestampMillis = entity.lastMessageAtMillis,
                    status = (entity.lastMessageSendState ?: MessageSendState.RECEIVED).toImMessageStatus(),
                    isSelf = entity.lastMessageSenderId == entity.ownerUserId,
                )
            }

        /**
         * A null stored sourceListType becomes 0. toConversationEntity reads 0 as "not set" and
         * keeps the existing value.
         */
        return Conversation(
            conversationKey = entity.conversationKey,
            target = target,
            lastMessage = lastMessage,
            unreadCount = entity.unreadCount,
            isPinned = entity.isPinned,
            sourceListType = entity.sourceListType ?: 0,
            displayName = entity.displayName,
            avatarUrl = entity.avatarUrl,
        )
    }

    /**
     * Merges the conversation into the existing row when one is given. A blank name or avatar, a
     * missing last message, or a sourceListType of 0 falls back to the stored value. unreadCount
     * and isPinned are always taken from the conversation.
     */
    fun toConversationEntity(
        ownerUserId: String,
        conversation: Conversation,
        existing: ConversationEntity? = null,
    ): ConversationEntity {
        val target = conversation.target
        val lastMessage = conversation.lastMessage
        // The element is encoded only when there is a last message. A null payload is what lets
        // the last-message columns fall back to existing values.
        val lastPayload = lastMessage?.let { ImMessageContentCodec.encodeRequired(it.element) }

        // lastServerMessageId is the exception to the fallback pattern. When a last message is
        // present, its serverId is written even if it is null, so a new local-only message clears
        // the old server id. redPoint and lastSyncedGeneration come only from the existing row,
        // and default to 0.
        return ConversationEntity(
            ownerUserId = ownerUserId,
            conversationKey = conversation.conversationKey,
            conversationType = target.toConversationType(),
            conversationKind = target.toConversationKind(),
            remoteConversationId = when (target) {
                is ChatTarget.RoomTarget -> target.roomId
                is ChatTarget.ModuleTarget -> target.moduleId
                is ChatTarget.C2cTarget -> null
            },
            peerUserId = (target as? ChatTarget.C2cTarget)?.userId,
            displayName = conversation.displayName.ifBlank { existing?.displayName.orEmpty() },
            avatarUrl = conversation.avatarUrl.ifBlank { existing?.avatarUrl.orEmpty() },
            lastMessageLocalId = lastMessage?.messageId ?: existing?.lastMessageLocalId,
            lastServerMessageId = if (lastMessage != null) lastMessage.serverId else existing?.lastServerMessageId,
            lastMessageSenderId = lastMessage?.senderId ?: existing?.lastMessageSenderId ?: "",
            lastMessageType = lastPayload?.classification ?: existing?.lastMessageType ?: "",
            lastMessagePayloadJson = lastPayload?.payloadText ?: existing?.lastMessagePayloadJson ?: "",
            lastMessageAtMillis = lastMessage?.timestampMillis ?: existing?.lastMessageAtMillis ?: 0L,
            lastMessageSendState = lastMessage?.toLocalStatus() ?: existing?.lastMessageSendState,
            unreadCount = conversation.unreadCount,
            isPinned = conversation.isPinned,
            redPoint = existing?.redPoint ?: 0,
            sourceListType = conversation.sourceListType.takeIf { it != 0 } ?: existing?.sourceListType,
            lastSyncedGeneration = existing?.lastSyncedGeneration ?: 0L,
            updatedAtMillis = System.currentTimeMillis(),
        )
    }

    /**
     * Any decode exception is swallowed and yields null, so a malformed stored tag drops the tag
     * instead of making toMessage fail.
     */
    private fun parseLoveAssistantTag(json: String): LoveAssistantTag? {
        val stored = runCatching {
            Json.decodeFromString<PersistedLoveAssistantTag>(json)
        }.getOrNull() ?: return null
        return LoveAssistantTag(
            shouldGenerateReplies = stored.shouldGenerateReplies,
            shouldShowExplanation = stored.shouldShowExplanation,
            isNoise = stored.isNoise,
            sourceLanguage = stored.sourceLanguage,
            recognizedText = stored.recognizedText,
            explanationCache = stored.explanationCache,
        )
    }

    /**
     * Copies every field into the persisted mirror so the stored JSON shape does not depend on
     * LoveAssistantTag's own serialization.
     */
    private fun encodeLoveAssistantTag(tag: LoveAssistantTag): String {
        return Json.encodeToString(
            PersistedLoveAssistantTag(
                shouldGenerateReplies = tag.shouldGenerateReplies,
                shouldShowExplanation = tag.shouldShowExplanation,
                isNoise = tag.isNoise,
                sourceLanguage = tag.sourceLanguage,
                recognizedText = tag.recognizedText,
                explanationCache = tag.explanationCache,
            ),
        )
    }

    /**
     * The message timestamp is the stored sort timestamp. isSelf is recomputed by comparing the
     * sender with the owner, and a null prompt becomes an empty string.
     */
    fun toMessage(entity: MessageEntity): ImMessage {
        return ImMessage(
            messageId = entity.localMessageId,
            serverId = entity.serverMessageId,
            senderId = entity.senderUserId,
            target = entity.toTarget(),
            element = ImMessageContentCodec.decodePayload(
                classification = entity.messageType,
                payload = entity.payloadJson,
            ),
            timestampMillis = entity.sortTimestampMillis,
            status = entity.sendState.toImMessageStatus(),
            isSelf = entity.senderUserId == entity.ownerUserId,
            isRead = entity.isRead,
            translation = entity.toMessageTranslation(),
            loveAssistantTag = entity.loveAssistantPayloadJson?.let { parseLoveAssistantTag(it) },
            prompt = entity.prompt.orEmpty(),
        )
    }

    /**
     * Throws IllegalArgumentException when the message has no target. One reading of the clock
     * serves both as localCreatedAtMillis and as the sort timestamp when the message has none. For
     * C2C messages the recipient is the peer when the message is our own and the owner otherwise.
     * Rooms and modules store a blank recipient. The translation language goes in the "to" column
     * for our own messages and the "from" column for others, which matches the read logic in
     * toMessageTranslation.
     */
    fun toMessageEntity(ownerUserId: String, message: ImMessage): MessageEntity {
        val target = requireNotNull(message.target) {
            "Persisted IM messages require a target"
        }
        val payload = ImMessageContentCodec.encodeRequired(message.element)
        val now = System.currentTimeMillis()

        return MessageEntity(
            ownerUserId = ownerUserId,
            localMessageId = message.messageId,
            serverMessageId = message.serverId,
            // A synthetic "server:" id is not kept as the client id once a server id exists.
            clientMessageId = message.messageId.takeUnless {
                // For example, messageId "server:42" with serverId "42" gives a null
                // clientMessageId, while "local-1" is kept whether or not a server id exists.
                message.serverId != null && it.startsWith("server:")
            },
            conversationKey = ImModelMapper.toTargetKey(target),
            conversationType = target.toConversationType(),
            senderUserId = message.senderId,
            recipientUserId = when (target) {
                is ChatTarget.C2cTarget -> if (message.isSelf) target.userId else ownerUserId
                is ChatTarget.RoomTarget, is ChatTarget.ModuleTarget -> ""
            },
            messageType = payload.classification,
            payloadJson = payload.payloadText,
            sortTimestampMillis = message.timestampMillis ?: now,
            localCreatedAtMillis = now,
            sendState = message.toLocalStatus(),
            isRead = message.isRead,
            translationText = message.translation?.textContent,
            translationFromLanguage = if (!message.isSelf) message.translation?.languageTag else null,
            translationToLanguage = if (message.isSelf) message.translation?.languageTag else null,
            prompt = message.prompt.ifBlank { null },
            loveAssistantPayloadJson = message.loveAssistantTag?.let { encodeLoveAssistantTag(it) },
        )
    }

    /**
     * RECEIVED and SENT both read back as SENT. Direction is recovered on write from isSelf in
     * toLocalStatus.
     */
    private fun MessageSendState.toImMessageStatus(): ImMessageStatus {
        return when (this) {
            MessageSendState.RECEIVED,
            MessageSendState.SENT,
            -> ImMessageStatus.SENT
            MessageSendState.PENDING -> ImMessageStatus.SENDING
            MessageSendState.FAILED -> ImMessageStatus.FAILED
        }
    }

    /**
     * Room targets share the USER kind with one-to-one chats; only module targets get MODULE.
     */
    private fun ChatTarget.toConversationKind(): ConversationKind {
        return when (this) {
            is ChatTarget.C2cTarget -> ConversationKind.USER
            is ChatTarget.RoomTarget -> ConversationKind.USER
            is ChatTarget.ModuleTarget -> ConversationKind.MODULE
        }
    }

    /**
     * CREATED and SENDING both store as PENDING, so a CREATED message reads back as SENDING. A
     * SENT status is split into SENT or RECEIVED by isSelf.
     */
    private fun ImMessage.toLocalStatus(): MessageSendState {
        return when (status) {
            ImMessageStatus.CREATED -> MessageSendState.PENDING
            ImMessageStatus.SENDING -> MessageSendState.PENDING
            ImMessageStatus.SENT -> if (isSelf) MessageSendState.SENT else MessageSendState.RECEIVED
            ImMessageStatus.FAILED -> MessageSendState.FAILED
        }
    }

    private fun ChatTarget.toConversationType(): ConversationType {
        return when (this) {
            is ChatTarget.C2cTarget -> ConversationType.SINGLE
            is ChatTarget.RoomTarget -> ConversationType.ROOM
            is ChatTarget.ModuleTarget -> ConversationType.MODULE
        }
    }

    /**
     * Prefers the explicit id columns. When they are null, it strips the type prefix from the key,
     * so "room:abc" gives room "abc". removePrefix leaves a key that lacks the prefix unchanged.
     */
    private fun ConversationEntity.toTarget(): ChatTarget {
        return when (conversationType) {
            ConversationType.SINGLE -> ChatTarget.C2cTarget(
                userId = peerUserId ?: conversationKey.removePrefix(C2C_PREFIX),
            )
            ConversationType.ROOM -> {
                ChatTarget.RoomTarget(
                    roomId = remoteConversationId ?: conversationKey.removePrefix(ROOM_PREFIX),
                )
            }
            ConversationType.MODULE -> {
                ChatTarget.ModuleTarget(
                    moduleId = remoteConversationId ?: conversationKey.removePrefix(MODULE_PREFIX),
                )
            }
        }
    }

    private fun MessageEntity.toTarget(): ChatTarget {
        return when (conversationType) {
            ConversationType.SINGLE -> {
                // The key yields a blank id only when it is empty or exactly "c2c:". The peer is
                // then derived from direction: the recipient for our own messages, otherwise the
                // sender.
                val targetUserId = conversationKey.removePrefix(C2C_PREFIX).ifBlank {
                    if (senderUserId == ownerUserId) {
                        recipientUserId
                    } else {
                        senderUserId
                    }
                }
                ChatTarget.C2cTarget(userId = targetUserId)
            }
            ConversationType.ROOM -> ChatTarget.RoomTarget(
                roomId = conversationKey.removePrefix(ROOM_PREFIX),
            )
            ConversationType.MODULE -> ChatTarget.ModuleTarget(
                moduleId = conversationKey.removePrefix(MODULE_PREFIX),
            )
        }
    }

    /**
     * A null or blank translation text means no translation. The language column is chosen by
     * direction, mirroring how toMessageEntity stores it.
     */
    private fun MessageEntity.toMessageTranslation(): ImMessageTranslation? {
        if (translationText.isNullOrBlank()) return null
        val language = if (senderUserId == ownerUserId) translationToLanguage else translationFromLanguage
        return ImMessageTranslation(
            textContent = translationText,
            languageTag = language.orEmpty(),
        )
    }

    /**
     * These prefixes are only stripped when reading entities; this mapper never builds keys with
     * them itself.
     */
    private const val C2C_PREFIX = "c2c:"
    private const val ROOM_PREFIX = "room:"
    private const val MODULE_PREFIX = "module:"
}
