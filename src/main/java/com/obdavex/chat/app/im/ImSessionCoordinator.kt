/*
 * Keeps a single IM connection in step with the app's session, privacy consent, connectivity,
 * foreground state and keep-alive users. After a one-time start, one collector merges those inputs
 * into a SessionRequirements value and passes each distinct value to reconcile, which disconnects,
 * leaves the connection alone, or logs in with a freshly loaded token and retries with backoff. A
 * second collector watches the connection state and resets the app session when the connection is
 * kicked out; that reset flows back through the session state into reconcile. activeSession
 * records which Authenticated instance the current login belongs to.
 */
package com.obdavex.chat.app.im

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.chat.im.ConnectionState
import app.connectivity.ApplicationScope
import app.connectivity.ConnectivityMonitor
import app.lifecycle.ActiveFlowHolder
import app.logging.AppLogger
import com.obdavex.chat.core.datastore.AppPreferences
import com.obdavex.chat.core.im.ImConnectionKeepAlive
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

@Singleton
internal class ImSessionCoordinator @Inject constructor(
    private val tokenRepository: ImTokenRepository,
    private val sessions: SessionRepository,
    private val preferences: AppPreferences,
    private val connectivity: ConnectivityMonitor,
    private val foreground: ActiveFlowHolder,
    private val connection: ImConnection,
    private val policy: BackoffPolicy,
    private val keepAlive: ImConnectionKeepAlive,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {
    /** Touched only by the single state reconciler, after IM work completes. */
    private var activeSession: SessionState.Authenticated? = null
    /**
     * compareAndSet lets only the first start() call initialize the connection and launch the
     * collectors; any later call returns at once.
     */
    private val started = AtomicBoolean(false)

    data class SessionRequirements(
        val privacyAccepted: Boolean,
        val session: SessionState,
        val isOnline: Boolean,
        val connectionRequired: Boolean,
    )

    fun start() {
        if (!started.compareAndSet(false, true)) return
        connection.initialize()
        observeSessionRequirements()
        observeTerminalConnectionState()
    }

    private fun observeSessionRequirements() {
        applicationScope.launch {
            // Runs before the session state is combined, so reconcile sees the initialized session
            // flow.
            sessions.initialize()
            combine(
                preferences.privacyAcceptedFlow,
                sessions.state,
                connectivity.onlineFlow,
                foreground.activeFlow,
                keepAlive.activeUserIds,
            ) { privacyAccepted: Boolean,
                session: SessionState,
                online: Boolean,
                foreground: Boolean,
                keepAliveUserIds: Set<String> ->
                SessionRequirements(
                    privacyAccepted = privacyAccepted,
                    session = session,
                    isOnline = online,
                    connectionRequired = foreground ||
                        (session as? SessionState.Authenticated)?.userId?.let { it in keepAliveUserIds } == true,
                )
            }.distinctUntilChanged().collectLatest(::reconcile)
        }
    }

    /** The only path allowed to start/stop the singleton IM session. */
    private suspend fun reconcile(requirements: SessionRequirements) {
        if (!requirements.privacyAccepted || requirements.session == SessionState.Guest) {
            disconnectIfNeeded()
            return
        }
        // Any session state other than Guest or Authenticated changes nothing.
        val session = requirements.session as? SessionState.Authenticated ?: return

        // The comparison is by identity, so a new Authenticated instance drops the old login, even
        // if it holds the same user.
        if (activeSession != null && activeSession !== session) {
            connection.disconnect()
            activeSession = null
        }
        // When the connection is not required, an existing connection is kept, not closed.
        if (!requirements.connectionRequired) return
        if (connection.state.value == ConnectionState.KickedOut) return
        // For the same session, it logs in again only when the state is Initialized, LoginFailed
        // or Disconnected.
        if (activeSession === session && !isImOnlineState(connection.state.value)) return

        connect(session)
    }

    private suspend fun connect(session: SessionState.Authenticated) {
        repeat(policy.maxAttempts) { attemptIndex ->
            val attemptNumber = attemptIndex + 1
            // If maxAttempts is 3 and every load fails, it waits delayForAttempt(1) and
            // delayForAttempt(2), then logs and gives up after the third attempt. With zero
            // attempts, nothing runs.
            when (val result = tokenRepository.loadImToken()) {
                is ApiResult.Success -> {
                    // These checks stop a cancelled reconcile from logging in, or from recording
                    // activeSession after a login that was superseded.
                    currentCoroutineContext().ensureActive()
                    connection.login(session.userId, result.data)
                    currentCoroutineContext().ensureActive()
                    activeSession = session
                    return
                }
                is ApiResult.Failure -> {
                    // TokenExpired ends the attempts at once, without logging or retrying.
                    if (result.error == ApiError.TokenExpired) return
                    if (attemptNumber == policy.maxAttempts) {
                        AppLogger.warn(
                            "IM token request failed after $attemptNumber attempts",
                        )
                        return
                    }
                    AppLogger.warn(
                        "IM token request failed; scheduling attempt ${attemptNumber + 1}",
                    )
                    delay(policy.delayForAttempt(attemptNumber))
                }
            }
        }
    }

    private fun observeTerminalConnectionState() {
        applicationScope.launch {
            connection.state.collect { state ->
                if (state == ConnectionState.KickedOut &&
                    sessions.state.value is SessionState.Authenticated
                ) {
                    AppLogger.warn("IM session was kicked out; expiring the application session")
                    // Resetting changes the session state, which makes reconcile run again.
                    // Because the state is KickedOut, that run will not reconnect.
                    sessions.resetSession()
                }
            }
        }
    }

    private suspend fun disconnectIfNeeded() {
        // The connection is closed even with no activeSession if it has gone past the exempt
        // Uninitialized and Initialized states.
        if (activeSession != null ||
            connection.state.value !in DisconnectExemptStates
        ) {
            connection.disconnect()
        }
        activeSession = null
    }

    private fun isImOnlineState(state: ConnectionState): Boolean = state in OnlineStates

    companion object {
        val DisconnectExemptStates = setOf(
            ConnectionState.Uninitialized,
            ConnectionState.Initialized,
        )
        val OnlineStates = setOf(
            ConnectionState.Initialized,
            ConnectionState.LoginFailed,
            ConnectionState.Disconnected,
        )
    }
}
