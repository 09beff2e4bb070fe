/*
 * Holds the search screen's state and derives what it shows from the trimmed query. Local
 * conversations and remote users match either by a user ID taken from the query or by a
 * case-insensitive display-name substring. Remote users already among the matching conversations
 * are dropped. The empty and loading flags come from those filtered lists. Every derived value is
 * a getter, recomputed on each access.
 */
package com.obdavex.chat.feature.message.search.presentation

import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.messagesearch.MessageSearchUser

data class MessageSearchUiState(
    val query: String = "",
    val conversations: List<Conversation> = emptyList(),
    val remoteUsers: List<MessageSearchUser> = emptyList(),
    val isRemoteLoading: Boolean = false,
) {
    val trimmedQuery: String
        get() = query.trim()

    val hasQuery: Boolean
        get() = trimmedQuery.isNotEmpty()

    val filteredConversations: List<Conversation>
        get() {
            val currentQuery = trimmedQuery
            if (currentQuery.isEmpty()) return emptyList()

            val userIdQuery = extractUserId()
            val allMatches = conversations.filter { conversation ->
                val target = conversation.target as? ChatTarget.C2cTarget ?: return@filter false
                val targetUserId = target.userId ?: return@filter false

                (userIdQuery.isNotEmpty() && targetUserId == userIdQuery) ||
                    conversation.displayName.contains(currentQuery, ignoreCase = true)
            }

            return allMatches
        }

    // A user ID wrapped in '%' anywhere in the query, or the whole query if it looks like an ID.
    fun extractUserId(): String {
        val currentQuery = trimmedQuery
        // For example, "hi %abc123% there" yields "abc123", a bare "abc123" yields itself, and
        // "abc" yields "", which turns ID matching off.
        return EMBEDDED_ID_REGEX.find(currentQuery)?.groupValues?.getOrNull(1)
            ?: if (USER_ID_REGEX.matches(currentQuery)) currentQuery else ""
    }

    val filteredRemoteUsers: List<MessageSearchUser>
        get() {
            // Removes duplicates only against conversations that matched, so a user whose
            // conversation did not match can still appear here.
            val chattedUserIds = filteredConversations.mapNotNull {
                (it.target as? ChatTarget.C2cTarget)?.userId
            }.toSet()
            val currentQuery = trimmedQuery
            val userIdQuery = extractUserId()
            // With a blank query, contains("") is true, so every remote user passes this filter.
            return remoteUsers.filter { user ->
                user.userId !in chattedUserIds &&
                    ((userIdQuery.isNotEmpty() && user.userId == userIdQuery) ||
                        user.displayName.contains(currentQuery, ignoreCase = true))
            }
        }

    val hasResults: Boolean
        get() = filteredConversations.isNotEmpty() || filteredRemoteUsers.isNotEmpty()

    /**
     * The isRemoteLoading check keeps this flag and the loading flag from both being true, and
     * both stay false once any result exists.
     */
    val shouldShowEmptyState: Boolean
        get() = hasQuery && !isRemoteLoading && !hasResults

    val shouldShowLoadingState: Boolean
        get() = hasQuery && isRemoteLoading && !hasResults

    companion object {
        /**
         * Both patterns accept 6 to 20 ASCII letters or digits. The first must cover the whole
         * query, and the second needs '%' on both sides.
         */
        val USER_ID_REGEX = Regex("^[0-9A-Za-z]{6,20}$")
        val EMBEDDED_ID_REGEX = Regex("%([0-9A-Za-z]{6,20})%")
    }
}
