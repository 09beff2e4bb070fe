/*
 * Outcome of a LoveChat permission check: Granted, or Required with its requirement and an
 * optional message.
 */
package app.messagesearch

import com.obdavex.chat.feature.message.search.domain.MessageSearchLoveChatRequirement

sealed interface LoveChatPermission {
    data object Granted : LoveChatPermission

    data class Required(
        val requirement: MessageSearchLoveChatRequirement,
        val message: String?,
    ) : LoveChatPermission
}
