/*
 * Reacts to each session change by clearing cached pending messages and cancelling the previous
 * session's deferred, then re-emitting the messages the DAO recovers as interrupted for the new
 * user.
 */
package com.obdavex.chat.core.im

import com.obdavex.chat.core.im.internal.connection.ImConnectionSession
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import app.logging.AppLogger

internal class PendingMessageRecoveryCollector(
    private val manager: ImMessageManager
) : FlowCollector<ImConnectionSession?> {
    override suspend fun emit(value: ImConnectionSession?) {
        synchronized(manager.pendingMessageMap) {
            manager.pendingMessageCache.clear()
        }
        // Completing the old deferred exceptionally makes anything awaiting it throw instead of
        // waiting on a session that no longer exists.
        synchronized(manager.sessionLock) {
            manager.currentSession?.deferred
                ?.completeExceptionally(CancellationException("IM session changed"))
            manager.currentSession = null
        }
        if (value == null) return
        // Messages stored before this point were interrupted by the previous session.
        val cutoffMillis = System.currentTimeMillis()
        try {
            manager.messageDao
                .recoverPendingMessages(ownerUserId = value.userId, createdBeforeMillis = cutoffMillis)
                .forEach { message -> manager.messageCollector.emit(message) }
        } catch (throwable: Throwable) {
            // Cancellation is rethrown so the collecting coroutine still stops; other failures are
            // only logged so the session switch completes.
            if (throwable is CancellationException) throw throwable
            AppLogger.error("Unable to recover interrupted pending IM messages", throwable)
        }
    }
}
