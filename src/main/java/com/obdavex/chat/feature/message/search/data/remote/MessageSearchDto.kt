package com.obdavex.chat.feature.message.search.data.remote

import app.messagesearch.MessageSearchUser
import utils.MathUtils

/** Maps the response to search users, skipping entries whose user id is blank. */
fun MessageSearchResponseDto.searchUsers(): List<MessageSearchUser> {
    // Null data or list gives an empty result.
    return (data?.list ?: emptyList())
        .mapNotNull { item ->
            val userId = item.userId.trim()
            // Trimmed first, so whitespace-only ids are dropped and kept ids have no padding.
            if (userId.isBlank()) {
                null
            } else {
                // Name falls back to nickname; avatar takes the first non-blank of avatarUrl,
                // avatar, portrait, else empty.
                MessageSearchUser(
                    userId = userId,
                    name = item.displayName.orEmpty().ifBlank { item.nickname.orEmpty() },
                    avatar = sequenceOf(item.avatarUrl, item.avatar, item.portrait)
                        .map(String?::orEmpty)
                        .firstOrNull { it.isNotBlank() }
                        .orEmpty(),
                    hasVisibleChatRecord = item.hasVisibleChatRecord,
                    sendHeadChatStatus = item.sendHeadChatStatus,
                    messageType = item.messageType,
                    messageContent = item.messageContent,
                    timestamp = item.timestamp,
                    unreadCount = MathUtils.toIntOrDefault(item.unreadCount, default = 0),
                    rewardType = item.rewardType
                )
            }
        }
}
