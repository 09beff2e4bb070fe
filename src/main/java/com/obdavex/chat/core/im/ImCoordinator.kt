/*
 * Exposes the IM connection state and forwards lifecycle calls to ImConnectionManager, giving
 * callers one entry point alongside the message and conversation managers.
 */
package com.obdavex.chat.core.im

import javax.inject.Inject
import javax.inject.Singleton
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import app.chat.im.ConnectionState
import kotlinx.coroutines.flow.StateFlow

@Singleton
class ImCoordinator @Inject constructor(
    private val connection: ImConnectionManager,
    val messageManager: ImMessageManager,
    val conversationManager: ImConversationManager,
) {
    val connectionState: StateFlow<ConnectionState> = connection.state

    fun initialize() = connection.initialize()

    suspend fun openSession(token: String, userId: String) {
        // The argument order differs here, since login takes the user id first and then the token.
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
