/*
 * Keeps the session token in memory and mirrors it to a TokenStore, publishing the session phase
 * as a StateFlow. Every token read and state change runs under one Mutex, so the cached token, the
 * version counter and the published state always change together.
 */
package com.obdavex.chat.core.session

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class DefaultSessionRepository @Inject constructor(
    private val tokenStore: TokenStore,
) : SessionRepository {
    private val mutex = Mutex()
    private val stateFlow = MutableStateFlow<SessionState>(SessionState.Unknown)

    override val state: StateFlow<SessionState> = stateFlow.asStateFlow()

    private var currentToken: String? = null
    /**
     * Counts authentications: each setAuthenticated call raises it, for example from 1 to 2, so a
     * repeated login gets a new sessionVersion.
     */
    private var version = 0L

    override suspend fun token(): String? = mutex.withLock { currentToken }

    override suspend fun initialize() {
        mutex.withLock {
            // Only the first initialization loads the persisted token.
            if (stateFlow.value != SessionState.Unknown) return
            currentToken = tokenStore.read()
            if (currentToken == null) {
                stateFlow.value = SessionState.Guest
            }
        }
    }

    override suspend fun setAuthenticated(
        token: String,
        userId: String,
    ) {
        mutex.withLock {
            // The token is persisted before the in-memory copy and the state are changed, so if
            // the write throws, the previous session stays in place.
            tokenStore.write(token)
            currentToken = token
            version += 1
            stateFlow.value =
                SessionState.Authenticated(
                    userId = userId,
                    sessionVersion = version,
                )
        }
    }

    override suspend fun resetSession() {
        becomeGuest()
    }

    override suspend fun clearSession() {
        becomeGuest()
    }

    private suspend fun becomeGuest() {
        mutex.withLock {
            // When the state is already Guest, the store is left alone; from Unknown or
            // Authenticated, the stored token is removed.
            if (stateFlow.value != SessionState.Guest) {
                tokenStore.clear()
                currentToken = null
                stateFlow.value = SessionState.Guest
            }
        }
    }
}
