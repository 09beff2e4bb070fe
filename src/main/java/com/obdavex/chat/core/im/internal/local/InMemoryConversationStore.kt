package com.obdavex.chat.core.im.internal.local

import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ImConversationProfile
import app.chat.im.ImMessage
import com.obdavex.chat.core.im.internal.protocol.ImModelMapper
import com.obdavex.chat.core.im.model.ImMessageStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The conversation list of each account, kept in memory beside the Room message rows. Lists are
 * ordered like ConversationDao.observeAll: pinned first, then the newest last message.
 */
internal class InMemoryConversationStore {
    /** A conversation and the sync generation that last listed it (0 = never listed by a sync). */
    private data class Entry(val conversation: Conversation, val syncGeneration: Long = 0L)

    private val accounts = MutableStateFlow<Map<String, Map<String, Entry>>>(emptyMap())
    private val generations = MutableStateFlow<Map<String, Long>>(emptyMap())

    fun observe(ownerUserId: String): Flow<List<Conversation>> =
        accounts.map { all ->
            all[ownerUserId].orEmpty().values
                .map { it.conversation }
                .sortedWith(
                    compareByDescending<Conversation> { it.isPinned }
                        .thenByDescending { it.lastMessage?.timestampMillis ?: 0L },
                )
        }.distinctUntilChanged()

    fun observeUnreadCount(ownerUserId: String): Flow<Int> =
        accounts.map { all -> all[ownerUserId].orEmpty().values.sumOf { it.conversation.unreadCount } }
            .distinctUntilChanged()

    fun beginSync(ownerUserId: String): Long {
        var next = 0L
        generations.update { current ->
            next = (current[ownerUserId] ?: 0L) + 1
            current + (ownerUserId to next)
        }
        return next
    }

    /** Server pages win for unread count and pin state; blank labels keep the stored ones. */
    fun mergePage(ownerUserId: String, conversations: List<Conversation>, syncedAtMillis: Long?) {
        edit(ownerUserId) { entries ->
            conversations.forEach { incoming ->
                val existing = entries[incoming.conversationKey]
                entries[incoming.conversationKey] = Entry(
                    conversation = merge(existing?.conversation, incoming),
                    syncGeneration = syncedAtMillis ?: existing?.syncGeneration ?: 0L,
                )
            }
        }
    }

    /** Drops conversations an earlier sync listed but the completed one did not. */
    fun completeSync(ownerUserId: String, syncGeneration: Long) {
        edit(ownerUserId) { entries ->
            entries.entries.removeAll { (_, entry) ->
                entry.syncGeneration > 0L && entry.syncGeneration != syncGeneration &&
                    entry.conversation.lastMessage?.status?.let { it != ImMessageStatus.SENT } != true
            }
        }
    }

    fun setMuted(ownerUserId: String, target: ChatTarget, muted: Boolean) {
        change(ownerUserId, target) { it.copy(isPinned = muted) }
    }

    fun deleteConversation(ownerUserId: String, target: ChatTarget) {
        edit(ownerUserId) { entries -> entries.remove(ImModelMapper.toTargetKey(target)) }
    }

    fun setLabels(ownerUserId: String, target: ChatTarget, displayName: String, avatarUrl: String) {
        change(ownerUserId, target) { it.copy(displayName = displayName, avatarUrl = avatarUrl) }
    }

    /**
     * Puts the message into its conversation, creating the conversation when needed. A notifying
     * message counts as unread unless it is a call update, which never notifies. Returns whether
     * the notification is suppressed.
     */
    fun mergeMessage(
        ownerUserId: String,
        message: ImMessage,
        shouldNotify: Boolean,
        conversationProfile: ImConversationProfile? = null,
        callUpdate: Boolean = false,
    ): Boolean {
        val target = message.target ?: return true
        val key = ImModelMapper.toTargetKey(target)
        edit(ownerUserId) { entries ->
            val existing = entries[key]
            val current = existing?.conversation ?: Conversation(conversationKey = key, target = target)
            val notify = shouldNotify && !callUpdate
            entries[key] = Entry(
                conversation = current.copy(
                    lastMessage = newer(current.lastMessage, message),
                    unreadCount = if (notify) current.unreadCount + 1 else current.unreadCount,
                    displayName = conversationProfile?.displayName?.ifBlank { null } ?: current.displayName,
                    avatarUrl = conversationProfile?.avatarUrl?.ifBlank { null } ?: current.avatarUrl,
                ),
                syncGeneration = existing?.syncGeneration ?: 0L,
            )
        }
        return callUpdate
    }

    fun setLastMessage(ownerUserId: String, message: ImMessage) {
        val target = message.target ?: return
        change(ownerUserId, target) { it.copy(lastMessage = newer(it.lastMessage, message)) }
    }

    /** Clears the unread count once the read position reaches the conversation's last message. */
    fun markReadUpTo(ownerUserId: String, target: ChatTarget, serverMessageId: Long) {
        change(ownerUserId, target) { conversation ->
            val lastServerId = conversation.lastMessage?.serverId
            if (lastServerId == null || lastServerId <= serverMessageId) conversation.copy(unreadCount = 0) else conversation
        }
    }

    fun markRead(ownerUserId: String, target: ChatTarget) {
        change(ownerUserId, target) { it.copy(unreadCount = 0) }
    }

    fun setRemoteConversation(
        ownerUserId: String,
        target: ChatTarget.C2cTarget,
        pinned: Boolean,
        conversation: Conversation?,
    ) {
        val key = ImModelMapper.toTargetKey(target)
        edit(ownerUserId) { entries ->
            val existing = entries[key]
            val merged = if (conversation != null) merge(existing?.conversation, conversation) else existing?.conversation
            if (merged != null) {
                entries[key] = Entry(merged.copy(isPinned = pinned), existing?.syncGeneration ?: 0L)
            }
        }
    }

    private fun merge(existing: Conversation?, incoming: Conversation): Conversation =
        if (existing == null) {
            incoming
        } else {
            incoming.copy(
                lastMessage = incoming.lastMessage?.let { newer(existing.lastMessage, it) } ?: existing.lastMessage,
                displayName = incoming.displayName.ifBlank { existing.displayName },
                avatarUrl = incoming.avatarUrl.ifBlank { existing.avatarUrl },
                sourceListType = incoming.sourceListType.takeIf { it != 0 } ?: existing.sourceListType,
            )
        }

    /** The same message (by id) always replaces; otherwise the later timestamp wins. */
    private fun newer(current: ImMessage?, candidate: ImMessage): ImMessage =
        when {
            current == null -> candidate
            current.messageId == candidate.messageId -> candidate
            (candidate.timestampMillis ?: 0L) >= (current.timestampMillis ?: 0L) -> candidate
            else -> current
        }

    private fun change(ownerUserId: String, target: ChatTarget, transform: (Conversation) -> Conversation) {
        val key = ImModelMapper.toTargetKey(target)
        edit(ownerUserId) { entries ->
            entries[key]?.let { entries[key] = it.copy(conversation = transform(it.conversation)) }
        }
    }

    private fun edit(ownerUserId: String, block: (MutableMap<String, Entry>) -> Unit) {
        accounts.update { all ->
            val entries = all[ownerUserId].orEmpty().toMutableMap()
            block(entries)
            all + (ownerUserId to entries.toMap())
        }
    }
}
