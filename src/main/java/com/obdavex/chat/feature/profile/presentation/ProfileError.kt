/*
 * Closed set of profile failure kinds; only Server carries a message, and it may be null.
 */
package com.obdavex.chat.feature.profile.presentation

sealed interface ProfileError {
    data object Network : ProfileError
    data object Timeout : ProfileError
    data class Server(
        val message: String?,
    ) : ProfileError
    data object InvalidResponse : ProfileError
    data object Unknown : ProfileError
}
