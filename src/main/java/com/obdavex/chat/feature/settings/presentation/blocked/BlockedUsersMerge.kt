/*
 * Merges the current and newly loaded blocked user lists into one, keeping existing entries first
 * and dropping later repeats.
 */
package com.obdavex.chat.feature.settings.presentation.blocked

internal fun combineBlockedUsers(
    existing: List<BlockedUserItem>,
    incoming: List<BlockedUserItem>,
): List<BlockedUserItem> = distinctBlockedUsers(existing, incoming)

internal fun distinctBlockedUsers(
    existing: List<BlockedUserItem>,
    incoming: List<BlockedUserItem>,
): List<BlockedUserItem> {
    val combined = existing + incoming
    val seen = HashSet<String>()
    return combined.filter { item ->
        val key = item.rejectedUserId.ifBlank { item.userNum.ifBlank { item.nickname + "|" + item.avatarUrl } }
        seen.add(key)
    }
}
