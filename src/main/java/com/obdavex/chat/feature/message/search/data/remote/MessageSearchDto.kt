package com.obdavex.chat.feature.message.search.data.remote

import app.messagesearch.MessageSearchUser

/** Maps the response to search users, skipping entries whose user id is blank. */
fun MessageSearchResponseDto.searchUsers(): List<MessageSearchUser> {
    // Null data or list gives an empty result.
    return (data?.list ?: emptyList())
        .mapNotNull { item ->
            val userId = item.userNum.trim()
            // Trimmed first, so whitespace-only ids are dropped and kept ids have no padding.
            if (userId.isBlank()) {
                null
            } else {
                // Name falls back to nickname; avatar takes the first non-blank of avatarUrl,
                // avatar, portrait, else empty.
                MessageSearchUser(
                    userId = userId,
                    displayName = item.userNick.orEmpty().ifBlank { item.nick.orEmpty() },
                    avatarUrl = sequenceOf(item.headPhotoUrl, item.avatar, item.userHeadPhotoPicId)
                        .map(String?::orEmpty)
                        .firstOrNull { it.isNotBlank() }
                        .orEmpty(),
                    hasVisibleChatRecord = item.hasVisibleChatRecord,
                    sendHeadChatStatus = item.sendHeadChatStatus,
                    messageType = item.msgType,
                    messageContent = item.msgContent,
                    timestamp = item.timeStamp,
                    unreadCount = item.unReadCount,
                    rewardType = item.lType
                )
            }
        }
}
