/*
 * Represents whether chatting is allowed, or which requirement must be met first.
 */
package app.match

import com.obdavex.chat.feature.match.model.MatchLoveChatRequirement

sealed interface ChatPermission {
    data object Granted : ChatPermission
    data class Required(
        val requirement: MatchLoveChatRequirement,
        val message: String?,
    ) : ChatPermission
}
