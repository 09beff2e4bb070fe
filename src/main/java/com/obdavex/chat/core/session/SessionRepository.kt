package com.obdavex.chat.core.session

import kotlinx.coroutines.flow.StateFlow

/**
 * This is session state and token access. Every member except state suspends.
 */
interface SessionRepository {
    val state: StateFlow<SessionState>

    suspend fun token(): String?

    suspend fun initialize()

    suspend fun setAuthenticated(token: String, userId: String)

    suspend fun resetSession()

    suspend fun clearSession()
}
