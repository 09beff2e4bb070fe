/*
 * Models love-chat access as one of two cases: Granted, which carries nothing, or Required.
 */
package app.profile

import com.obdavex.chat.feature.profile.model.ProfileLoveChatRequirement

sealed interface ProfileLoveChatAccess {
    data object Granted : ProfileLoveChatAccess
    /**
     * Requirement is always present, but the message is nullable and may be absent.
     */
    data class Required(
        val requirement: ProfileLoveChatRequirement,
        val message: String?,
    ) : ProfileLoveChatAccess
}
