package com.obdavex.chat.core.im

import a8.a_2
import a8.f_2
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import app.chat.im.ConnectionState
import kotlinx.coroutines.flow.StateFlow

@f_2
class ImCoordinator @a_2 constructor(
    private val connection: ImConnectionManager,
    val messageManager: ImMessageManager,
    val conversationManager: ImConversationManager,
) {
    /**
     * The connection manager's flow is exposed directly, so collectors observe the same StateFlow
     * instance.
     */
    val connectionState: StateFlow<ConnectionState> = connection.state

    fun initialize() = connection.initialize()

    suspend fun openSession(token: String, userId: String) {
        connection.login(userId, token)
    }

    suspend fun disconnect() {
        connection.logout()
    }

    suspend fun stopSync() {
        connection.release()
    }

    fun reset() = connection.resumeReconnect()
}
