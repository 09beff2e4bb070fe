package com.obdavex.chat.core.session

/**
 * Unknown until DefaultSessionRepository.initialize has looked at the stored token; then Guest or,
 * after signing in, Authenticated.
 */
sealed interface SessionState {
    data object Unknown : SessionState

    data object Guest : SessionState

    data class Authenticated(
        val userId: String,
        val sessionVersion: Long,
    ) : SessionState
}
