/*
 * Starts three independent collectors in the application scope, each asking the badge repository
 * for a BadgeOnly refresh when its trigger fires. start is guarded by an atomic flag, so only the
 * first call launches them and later calls launch nothing.
 */
package com.obdavex.chat.app.message

import app.connectivity.ApplicationScope
import com.obdavex.chat.app.push.PushMessageCoordinator
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.badge.data.MessageRefreshScope
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Keeps the unread badges current: they are refreshed when a user signs in, when an IM message
 * arrives and when a push arrives.
 */
@Singleton
internal class MessageBadgeCoordinator @Inject constructor(
    private val repository: MessageBadgeRepository,
    private val sessions: SessionRepository,
    private val imSdk: ImCoordinator,
    private val pushMessages: PushMessageCoordinator,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {
    private val started = AtomicBoolean(false)

    fun start() {
        // compareAndSet lets exactly one caller pass, even when start is called from several
        // threads at once.
        if (!started.compareAndSet(false, true)) return
        applicationScope.launch {
            // Signed-out states are dropped, and distinctUntilChanged lets repeated equal
            // Authenticated values cause only one refresh.
            sessions.state.filterIsInstance<SessionState.Authenticated>().distinctUntilChanged().collect {
                repository.requestRefresh(MessageRefreshScope.BadgeOnly)
            }
        }
        applicationScope.launch {
            // Each message that conversationMessages emits starts a refresh, so a burst of
            // messages asks for one refresh per message.
            imSdk.messageManager.conversationMessages().collect {
                repository.requestRefresh(MessageRefreshScope.BadgeOnly)
            }
        }
        applicationScope.launch {
            // Each push event asks for a refresh, whatever its content.
            pushMessages.events.collect {
                repository.requestRefresh(MessageRefreshScope.BadgeOnly)
            }
        }
    }
}
