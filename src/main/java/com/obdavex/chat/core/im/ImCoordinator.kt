package com.obdavex.chat.core.im

import a8.a_2
import a8.f_2
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import app.chat.im.m_2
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
    val connectionState: StateFlow<m_2> = connection.stateFlow

    fun disconnect() = connection.markRunning()

    suspend fun openSession(token: String, userId: String) {
        connection.openSession(token, userId)
    }

    suspend fun startSync() {
        connection.logout()
    }

    suspend fun stopSync() {
        connection.release()
    }

    fun reset() = connection.resumeReconnect()
}
