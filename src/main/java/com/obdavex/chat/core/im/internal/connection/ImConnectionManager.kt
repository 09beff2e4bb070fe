/*
 * Keeps one authenticated WebSocket to the IM server for the logged-in user and reports its
 * progress through state, session and events. A generation counter is bumped whenever a socket is
 * opened or abandoned, and listener callbacks, heartbeats and timers that captured an older value
 * return without acting. login, logout, release and the demand collector take connectMutex, while
 * the short `lock` guards credentials, the socket and the reconnect flags for listener threads and
 * coroutines. Inbound text is parsed by the codec: auth results, kickouts and pongs are handled
 * here, and other frames go through a bounded channel to events. Disconnects lead to backoff
 * reconnects within the policy's attempt limit, and when neither the foreground nor a kept-alive
 * user needs the connection, a grace timer closes the socket until demand returns.
 */
package com.obdavex.chat.core.im.internal.connection

import app.chat.im.ConnectionState
import app.connectivity.ApplicationScope
import app.connectivity.ConnectivityMonitor
import app.lifecycle.ActiveFlowHolder
import app.logging.AppLogger
import com.obdavex.chat.core.im.ImConnectionKeepAlive
import com.obdavex.chat.core.im.internal.protocol.ImFrame
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec
import com.obdavex.chat.core.network.EnvironmentConfig
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/** Owns the single shared authenticated IMServer WebSocket connection. */
@Singleton
class ImConnectionManager @Inject constructor(
    @ImSocketClient private val client: OkHttpClient,
    private val environment: EnvironmentConfig,
    private val connectivity: ConnectivityMonitor,
    private val foreground: ActiveFlowHolder,
    private val codec: ImProtocolCodec,
    private val policy: ImConnectionPolicy,
    private val keepAlive: ImConnectionKeepAlive,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {
    /**
     * login reuses an existing instance when userId and token both match, so the session and its
     * id stay the same across repeated logins with the same credentials.
     */
    private data class Credentials(
        val userId: String,
        val token: String,
        val session: ImConnectionSession,
    )
    /**
     * Suspending mutex that orders login, logout, release and the demand collector so their close
     * and connect steps do not interleave; listener callbacks and the heartbeat do not take it.
     */
    private val connectMutex = Mutex()
    /**
     * Monitor for credentials, webSocket, the reconnect fields and reconnectJob where these are
     * read or changed together; no code under it suspends.
     */
    private val lock = Any()
    /**
     * Example: connect sets it to 5 and reconnect raises it to 6, so a late onFailure from the
     * listener holding 5 is ignored by handleDisconnect.
     */
    private val generation = AtomicLong()
    /**
     * Only incremented when login builds new Credentials, so a session id changes when the user or
     * token changes, or after logout or kickout cleared the credentials.
     */
    private val sessionSeq = AtomicLong()
    private val mutableState 
        = MutableStateFlow<ConnectionState>(ConnectionState.Uninitialized)
    private val mutableSession
        = MutableStateFlow<ImConnectionSession?>(null)
    /**
     * Listener threads use trySend here, which never blocks; when all FRAME_QUEUE_CAPACITY slots
     * are taken, handleQueueFull forces a reconnect.
     */
    private val eventChannel = Channel<ImConnectionEvent>(FRAME_QUEUE_CAPACITY)
    /**
     * No replay, so subscribers see only frames emitted after they subscribe; once the 64 extra
     * slots are full, emit suspends and frames wait in eventChannel instead.
     */
    private val eventFlow = MutableSharedFlow<ImConnectionEvent>(
        replay = 0,
        extraBufferCapacity = 64,
    )

    /**
     * Socket of the current generation, or null; null together with credentials and
     * reconnectAllowed is exactly what needsReconnect reports.
     */
    private var webSocket: WebSocket? = null
    private var credentials: Credentials? = null
    /**
     * Set by login and resumeReconnect, cleared by logout, release, failed authentication, kickout
     * and an exceeded attempt limit; scheduleReconnect does nothing while it is false.
     */
    private var reconnectAllowed = false
    /**
     * Number of attempts scheduled since the last reset; successful authentication, login, logout,
     * release and resumeReconnect set it back to 0.
     */
    private var reconnectAttempts = 0
    private var reconnectJob: Job? = null
    private var heartbeatJob: Job? = null
    private var backgroundJob: Job? = null
    /**
     * Wall-clock millis of the last inbound frame of any type, pongs included; the heartbeat
     * measures staleness from it.
     */
    private var lastInboundTime = 0L

    val state = mutableState.asStateFlow()
    val session = mutableSession.asStateFlow()
    val events: SharedFlow<ImConnectionEvent> = eventFlow.asSharedFlow()
    /**
     * Reads credentials under lock instead of the session flow; both are updated together inside
     * the same synchronized blocks.
     */
    val currentSession: ImConnectionSession? get() = synchronized(lock) {
        credentials?.session
    }

    init {
        // Re-emits queued frames in arrival order; a full queue triggers a reconnect instead.
        applicationScope.launch {
            // emit may suspend when eventFlow's buffer is full, which leaves frames waiting in
            // eventChannel.
            for (event in eventChannel) {
                eventFlow.emit(event)
            }
        }
        applicationScope.launch {
            // drop(1) skips the first value so only later changes act; coming online resets the
            // attempt count through resumeReconnect, and going offline is not acted on here.
            connectivity.onlineFlow
                .drop(1)
                .collect { online ->
                    AppLogger.debug("IM WS connectivity changed online=$online")
                    if (online) resumeReconnect()
                }
        }
        applicationScope.launch {
            // Demand is true while the app is active or the session's user is in the keep-alive
            // set; distinctUntilChanged means only flips run the block, e.g. moving to background
            // with no kept-alive user emits false once and starts the grace timer.
            combine(
                foreground.activeFlow,
                keepAlive.activeUserIds,
                mutableSession,
            ) { active, activeUserIds, session ->
                active || session?.userId?.let { it in activeUserIds } == true
            }.distinctUntilChanged().collect {
                connectMutex.withLock {
                    // Re-checks the current foreground and keep-alive values instead of the
                    // emitted one, so the decision uses the latest state.
                    if (shouldStayConnected()) {
                        cancelBackgroundJob()
                        // A socket closed in the background leaves webSocket null, so regaining
                        // demand reopens it at once without backoff, provided reconnect is still
                        // allowed.
                        if (needsReconnect()) scheduleReconnect(immediate = true)
                        return@withLock
                    }
                    scheduleBackgroundGrace()
                }
            }
        }
    }

    /**
     * Only moves Uninitialized to Initialized; in any other state it does nothing, and release
     * returns to Uninitialized, so initialize must run again before the next login.
     */
    fun initialize() {
        if (mutableState.value == ConnectionState.Uninitialized) {
            mutableState.value = ConnectionState.Initialized
        }
    }

    /**
     * Throws IllegalStateException before initialize and IllegalArgumentException for blank input;
     * withLock releases the mutex on those throws.
     */
    suspend fun login(userId: String, token: String) {
        connectMutex.withLock {
            check(state.value != ConnectionState.Uninitialized) {
                "ImSdk must be initialized before login"
            }
            require(userId.isNotBlank()) { "userId must not be blank" }
            require(token.isNotBlank()) { "token must not be blank" }
            // Matching credentials keep the same instance and session id, while any difference
            // creates a new session from sessionSeq.
            val active = synchronized(lock) {
                credentials?.takeIf { it.userId == userId && it.token == token }
                    ?: Credentials(userId, token, ImConnectionSession(sessionSeq.incrementAndGet(), userId))
            }
            // Example: a repeated login with the same token while Reconnecting(2) is not in
            // activeStates, so it closes and connects fresh with the attempt count reset.
            val alreadyActive = synchronized(lock) {
                credentials == active && state.value in activeStates
            }
            if (alreadyActive) {
                AppLogger.debug(
                    "IM WS login skipped because session=${active.session.id} is already active state=${state.value}"
                )
                return@withLock
            }
            // closeSocket bumps the generation before the new credentials are stored, so callbacks
            // from the old socket are ignored.
            closeSocket("login")
            synchronized(lock) {
                credentials = active
                reconnectAllowed = true
                reconnectAttempts = 0
                mutableSession.value = active.session
            }
            // connect may only set Reconnecting when the app is in the background; the demand
            // collector opens the socket later.
            connect(reLogin = false)
        }
    }

    /**
     * Credentials are cleared before closing so nothing can schedule a reconnect; state returns to
     * Initialized, so login may follow directly.
     */
    suspend fun logout() {
        connectMutex.withLock {
            synchronized(lock) {
                credentials = null
                reconnectAllowed = false
                reconnectAttempts = 0
                mutableSession.value = null
            }
            closeSocket("logout")
            mutableState.value = ConnectionState.Initialized
        }
    }

    /**
     * Same teardown as logout, but state returns to Uninitialized, so initialize is needed before
     * another login.
     */
    suspend fun release() {
        connectMutex.withLock {
            synchronized(lock) {
                credentials = null
                reconnectAllowed = false
                reconnectAttempts = 0
                mutableSession.value = null
            }
            closeSocket("release")
            mutableState.value = ConnectionState.Uninitialized
        }
    }

    /**
     * Returns false unless state is Ready, the given session is the current one and a socket
     * exists; true only means OkHttp queued the text for sending.
     */
    fun sendFrame(session: ImConnectionSession, payload: String): Boolean {
        if (state.value != ConnectionState.Ready) {
            AppLogger.debug("IM WS send skipped session=${session.id} state=${state.value}")
            return false
        }
        val socket = synchronized(lock) {
            // Session equality means a caller holding a session from earlier credentials cannot
            // write to a newer login's socket.
            credentials?.takeIf { it.session == session }?.let { webSocket }
        } ?: run {
            AppLogger.debug("IM WS send skipped because session=${session.id} is not active")
            return false
        }
        val queued = socket.send(payload)
        logFrames(if (queued) "OUT" else "OUT_REJECTED", generation.get(), session, payload)
        return queued
    }

    /**
     * Bound to one generation and session; the open, message, closed and failure paths check the
     * generation before changing shared state.
     */
    private inner class ConnectionSocketListener(
        private val generation: Long,
        private val session: ImConnectionSession,
    ) : WebSocketListener() {
        /**
         * Opening moves state only to Authenticating; Ready waits for a successful authentication
         * frame.
         */
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (generation != this@ImConnectionManager.generation.get()) return
            AppLogger.debug(
                "IM WS opened generation=$generation session=${session.id} httpCode=${response.code}"
            )
            mutableState.value = ConnectionState.Authenticating
        }

        override fun onMessage(webSocket: WebSocket, text: String) =
            handleInbound(generation, session, text)

        /**
         * Answers the server's close with the same code and reason; cleanup happens in onClosed.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            AppLogger.debug(
                "IM WS closing generation=$generation session=${session.id} code=$code reason=$reason"
            )
            webSocket.close(code, reason)
        }

        /**
         * onClosed and onFailure both go to handleDisconnect, which returns at once for stale
         * generations.
         */
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            AppLogger.debug(
                "IM WS closed generation=$generation session=${session.id} code=$code reason=$reason"
            )
            handleDisconnect(generation, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            AppLogger.debug(
                "IM WS failure generation=$generation session=${session.id} httpCode=${response?.code ?: "none"} cause=${t::class.java.simpleName}:${t.message.orEmpty()}"
            )
            handleDisconnect(generation, t)
        }
    }

    /**
     * Does nothing without credentials; in the background it sets Reconnecting with the next
     * attempt number, kept at 1 or more, and opens nothing.
     */
    private fun connect(reLogin: Boolean) {
        val active = synchronized(lock) { credentials } ?: return
        if (!shouldStayConnected()) {
            mutableState.value = ConnectionState.Reconnecting(maxOf(reconnectAttempts + 1, 1))
            AppLogger.debug("IM WS connect deferred because app is in background session=${active.session.id}")
            return
        }
        // A new generation is taken before the socket exists so its listener captures the matching
        // value.
        val generation = generation.incrementAndGet()
        mutableState.value = ConnectionState.Connecting
        // reLogin is false from login and true from scheduled reconnects.
        val authRequest = codec.buildAuthRequest(active.userId, active.token, reLogin)
        // The auth envelope travels as a query parameter; the logged endpoint leaves it out.
        val endpoint = environment.imApiUrl
            .newBuilder()
            .addPathSegment(WEBSOCKET_PATH)
            .build()
        val authenticatedEndpoint = endpoint
            .newBuilder()
            .setQueryParameter(CHAT_MSG_HEADER, authRequest)
            .build()
        AppLogger.debug(
            "IM WS connecting generation=$generation session=${active.session.id} userId=${active.userId} reLogin=$reLogin endpoint=$endpoint"
        )
        // The auth envelope is passed through redact before it reaches the log.
        logFrames("HANDSHAKE_AUTH", generation, active.session, redact(authRequest))
        val request = Request.Builder().url(authenticatedEndpoint).build()
        val socket = client.newWebSocket(
            request,
            ConnectionSocketListener(generation, active.session),
        )
        // If a close or another connect bumped the generation while newWebSocket ran, the new
        // socket is cancelled instead of stored, so a stale socket never becomes current.
        synchronized(lock) {
            if (generation == this.generation.get()) {
                webSocket = socket
            } else {
                socket.cancel()
            }
        }
    }

    /**
     * Runs on the listener's thread; frames from stale generations are dropped before
     * lastInboundTime is touched.
     */
    private fun handleInbound(
        generation: Long,
        session: ImConnectionSession,
        text: String,
    ) {
        if (generation != this.generation.get()) return
        lastInboundTime = System.currentTimeMillis()
        logFrames("IN", generation, session, text)
        // Pongs only refresh the timestamp; frames other than auth, kickout and malformed ones are
        // queued as events for the current session.
        when (val frame = codec.parseFrame(text)) {
            ImFrame.HeartbeatPong -> Unit
            is ImFrame.Authentication -> {
                // Success resets the attempt count and starts a heartbeat bound to this
                // generation.
                if (frame.isSuccessful) {
                    reconnectAttempts = 0
                    mutableState.value = ConnectionState.Ready
                    startHeartbeat(generation)
                    AppLogger.info("IM authentication succeeded")
                } else {
                    // Reconnect is disabled first, so the onClosed that closeTerminal causes finds
                    // nothing to do, and LoginFailed stays because it is an idle state.
                    synchronized(lock) { reconnectAllowed = false }
                    mutableState.value = ConnectionState.LoginFailed
                    closeTerminal(generation)
                    AppLogger.error("IM authentication failed")
                }
            }
            is ImFrame.Kickout -> {
                // Clearing credentials stops reconnects and makes sendFrame reject the old
                // session; KickedOut survives the following disconnect as an idle state.
                synchronized(lock) {
                    credentials = null
                    reconnectAllowed = false
                    mutableSession.value = null
                }
                mutableState.value = ConnectionState.KickedOut
                closeTerminal(generation)
                AppLogger.error("IM account was kicked out")
            }
            is ImFrame.Malformed -> AppLogger.error(
                "Ignored malformed IM frame: ${frame.reason}"
            )
            else -> handleQueueFull(generation, ImConnectionEvent(session, frame))
        }
    }

    /**
     * Example: a 2000-character payload logs three lines of 900, 900 and 200 marked part=1/3 to
     * 3/3; an empty payload still logs one line.
     */
    private fun logFrames(
        direction: String,
        generation: Long,
        session: ImConnectionSession,
        payload: String,
    ) {
        // Long payloads are logged as numbered parts; the payload itself is left unchanged.
        val chunks = payload.chunked(LOG_CHUNK_SIZE).ifEmpty { listOf("") }
        chunks.forEachIndexed { index, chunk ->
            val part = if (chunks.size == 1) "" else " part=${index + 1}/${chunks.size}"
            AppLogger.debug(
                "IM WS $direction generation=$generation session=${session.id}$part payload=$chunk"
            )
        }
    }

    /**
     * Clearing webSocket is what lets needsReconnect become true; with reconnect allowed it
     * schedules a backoff attempt, otherwise a non-idle state becomes Disconnected.
     */
    private fun handleDisconnect(generation: Long, cause: Throwable?) {
        if (generation != this.generation.get()) return
        synchronized(lock) { webSocket = null }
        heartbeatJob?.cancel()
        AppLogger.debug(
            "IM WS disconnected generation=$generation state=${state.value} cause=${cause?.javaClass?.simpleName ?: "none"}:${cause?.message.orEmpty()}"
        )
        cause?.let { AppLogger.warn("IM socket disconnected", it) }
        if (needsReconnect()) {
            scheduleReconnect(immediate = false)
        } else if (state.value !in idleStates) {
            mutableState.value = ConnectionState.Disconnected
        }
    }

    /**
     * Used for a full frame queue, a stale connection and a failed ping; bumping the generation
     * makes the cancelled socket's onFailure be ignored, so this method schedules the reconnect
     * itself.
     */
    private fun reconnect(generation: Long) {
        if (generation != this.generation.get()) return
        cancelBackgroundJob()
        val current = synchronized(lock) {
            this.generation.incrementAndGet()
            webSocket.also { webSocket = null }
        }
        AppLogger.debug("IM WS reconnect requested generation=$generation")
        heartbeatJob?.cancel()
        // Cancel rather than close so the old socket is dropped without a close handshake.
        current?.cancel()
        scheduleReconnect(immediate = false)
    }

    /**
     * The event that did not fit is not queued again here.
     */
    private fun handleQueueFull(
        generation: Long,
        event: ImConnectionEvent,
    ) {
        if (eventChannel.trySend(event).isSuccess) return
        AppLogger.warn("IM frame queue is full; reconnecting to recover unacknowledged messages")
        reconnect(generation)
    }

    /**
     * Leaves the generation unchanged, so the socket's onClosed still reaches handleDisconnect,
     * which finds reconnect disabled and keeps LoginFailed or KickedOut.
     */
    private fun closeTerminal(generation: Long) {
        if (generation != this.generation.get()) return
        cancelBackgroundJob()
        val socket = synchronized(lock) {
            webSocket.also { webSocket = null }
        }
        AppLogger.debug(
            "IM WS closing terminal connection generation=$generation"
        )
        heartbeatJob?.cancel()
        socket?.close(NORMAL_CLOSE_CODE, null)
    }

    /**
     * Example: with a limit of 5 and 5 attempts used, attempt 6 exceeds it, so reconnect is
     * disabled and state becomes Disconnected until login or resumeReconnect enables it again.
     */
    private fun scheduleReconnect(immediate: Boolean) {
        synchronized(lock) {
            if (!reconnectAllowed || credentials == null || webSocket != null || 
                reconnectJob?.isActive == true) {
                return
            }
            // In the background the state shows the next attempt number without using it up.
            if (!shouldStayConnected()) {
                mutableState.value = ConnectionState.Reconnecting(
                    maxOf(reconnectAttempts + 1, 1)
                )
                AppLogger.debug("IM WS reconnect deferred because app is in background")
                return
            }
            val attempt = reconnectAttempts + 1
            if (attempt > policy.maximumReconnectAttempts) {
                reconnectAllowed = false
                mutableState.value = ConnectionState.Disconnected
                AppLogger.debug(
                    "IM WS reconnect stopped after maximum attempts=${policy.maximumReconnectAttempts}"
                )
                return
            }
            reconnectAttempts = attempt
            mutableState.value = ConnectionState.Reconnecting(attempt)
            val delay = if (immediate) 0L else policy.backoffDelay(attempt)
            AppLogger.debug(
                "IM WS reconnect scheduled attempt=$attempt delayMs=$delay session=${credentials?.session?.id}"
            )
            reconnectJob = applicationScope.launch {
                delay(delay)
                // Cleared before connect because the job is still active while it runs, and
                // scheduleReconnect would otherwise skip any attempt requested during this
                // connect.
                synchronized(lock) { reconnectJob = null }
                connect(reLogin = true)
            }
        }
    }

    /**
     * Does nothing without credentials; otherwise re-enables reconnecting past a used-up limit,
     * though an existing socket or pending job still makes scheduleReconnect return.
     */
    fun resumeReconnect() {
        synchronized(lock) {
            if (credentials == null) return
            reconnectAllowed = true
            reconnectAttempts = 0
        }
        scheduleReconnect(immediate = true)
    }

    /**
     * The socket and heartbeat keep running during the grace period; afterwards the close happens
     * only if demand is still absent and no connect, reconnect or close changed the generation.
     */
    private fun scheduleBackgroundGrace() {
        cancelBackgroundJob()
        if (shouldStayConnected()) return
        val expectedGeneration = generation.get()
        val hasSocket = synchronized(lock) { webSocket != null }
        if (!hasSocket) {
            AppLogger.debug("IM WS background grace skipped because there is no active socket")
            return
        }
        val grace = policy.backgroundDisconnectGraceMillis.coerceAtLeast(0L)
        AppLogger.debug(
            "IM WS background grace scheduled generation=$expectedGeneration delayMs=$grace; socket and heartbeat remain active"
        )
        backgroundJob = applicationScope.launch {
            if (grace > 0) delay(grace)
            backgroundJob = null
            if (shouldStayConnected()) {
                AppLogger.debug("IM WS background close skipped because connection is required")
                return@launch
            }
            closeInBackground(expectedGeneration)
        }
    }

    /**
     * Returns whether a still-running grace timer was cancelled.
     */
    private fun cancelBackgroundJob(): Boolean {
        val wasActive = backgroundJob?.isActive == true
        backgroundJob?.cancel()
        backgroundJob = null
        return wasActive
    }

    /**
     * Reads current values rather than the combined flow; it is false in the background when there
     * are no credentials.
     */
    private fun shouldStayConnected(): Boolean =
        foreground.activeFlow.value || synchronized(lock) {
            credentials?.let { keepAlive.isUserKeptAlive(it.userId) } == true
        }

    /**
     * Re-checks demand and generation under lock; bumping the generation makes the closing
     * socket's onClosed be ignored, so Disconnected is set here and no backoff reconnect follows.
     */
    private fun closeInBackground(expectedGeneration: Long) {
        val current = synchronized(lock) {
            if (!shouldStayConnected() && expectedGeneration == generation.get()) {
                generation.incrementAndGet()
                webSocket.also { webSocket = null }
            } else {
                null
            }
        }
        if (current == null) {
            AppLogger.debug(
                "IM WS background close skipped generation=$expectedGeneration currentGeneration=${generation.get()}"
            )
            return
        }
        heartbeatJob?.cancel()
        heartbeatJob = null
        mutableState.value = ConnectionState.Disconnected
        AppLogger.debug(
            "IM WS background grace expired; actively closing socket generation=$expectedGeneration and deferring reconnect until foreground"
        )
        current.close(NORMAL_CLOSE_CODE, BACKGROUND_REASON)
        // Connection demand can return while the socket is closing; reconnect right away if so.
        if (shouldStayConnected() && needsReconnect()) {
            AppLogger.debug("IM WS connection demand raced with background close; reconnecting")
            scheduleReconnect(immediate = true)
        }
    }

    /**
     * Example: with a 30 s interval and a 90 s stale limit, the first ping goes out 30 s after
     * authentication, and a tick finding 90 s or more without inbound frames triggers a reconnect.
     */
    private fun startHeartbeat(generation: Long) {
        heartbeatJob?.cancel()
        heartbeatJob = null
        // Resetting the timestamp keeps the new connection from being judged stale by the previous
        // socket's last frame.
        lastInboundTime = System.currentTimeMillis()
        heartbeatJob = applicationScope.launch {
            if (generation != this@ImConnectionManager.generation.get()) return@launch
            delay(policy.heartbeatIntervalMillis)
            while (generation == this@ImConnectionManager.generation.get()) {
                val staleFor = System.currentTimeMillis() - lastInboundTime
                if (staleFor >= policy.staleConnectionMillis) {
                    AppLogger.error("IM heartbeat timed out")
                    reconnect(generation)
                    return@launch
                }
                // A missing session only skips logging; the ping is still sent on the current
                // socket.
                val session = synchronized(lock) { credentials?.session }
                val sent = synchronized(lock) { webSocket }?.send(PING_FRAME) == true
                session?.let {
                    logFrames(
                        if (sent) "OUT" else "OUT_REJECTED",
                        generation,
                        it,
                        PING_FRAME,
                    )
                }
                if (!sent) {
                    reconnect(generation)
                    return@launch
                }
                // reconnect() increments the generation synchronously, even when a cancelled
                // WebSocket has not yet delivered onFailure. Re-check before delaying so an old
                // heartbeat coroutine cannot become a second sender on the replacement socket.
                if (generation != this@ImConnectionManager.generation.get()) return@launch
                delay(policy.heartbeatIntervalMillis)
            }
        }
    }

    /**
     * Reconnecting is wanted only while it is allowed, a user is logged in and no socket is held.
     */
    private fun needsReconnect(): Boolean = synchronized(lock) {
        reconnectAllowed && credentials != null && webSocket == null
    }

    /**
     * Timers and jobs are cancelled before the generation is bumped so nothing already scheduled
     * restarts the old connection; the old socket's onClosed is then ignored, and callers set the
     * state.
     */
    private fun closeSocket(reason: String) {
        cancelBackgroundJob()
        reconnectJob?.cancel()
        reconnectJob = null
        heartbeatJob?.cancel()
        heartbeatJob = null
        val current = synchronized(lock) {
            generation.incrementAndGet()
            webSocket.also { webSocket = null }
        }
        AppLogger.debug("IM WS closing current connection reason=$reason")
        current?.close(NORMAL_CLOSE_CODE, null)
    }

    private companion object {
        const val WEBSOCKET_PATH = "websocket"
        /**
         * Query parameter that carries the auth envelope built by the codec.
         */
        const val CHAT_MSG_HEADER = "chatMsg"
        const val PING_FRAME = "PING"
        const val NORMAL_CLOSE_CODE = 1000
        const val BACKGROUND_REASON = "background"
        /**
         * Capacity of eventChannel; once it is full, handleQueueFull reconnects.
         */
        const val FRAME_QUEUE_CAPACITY = 256
        /**
         * Characters per log line used by logFrames.
         */
        const val LOG_CHUNK_SIZE = 900
        // States in which login keeps the current socket instead of opening another one.
        val activeStates = setOf(
            ConnectionState.Connecting,
            ConnectionState.Authenticating,
            ConnectionState.Ready,
        )
        // States without a socket that a disconnect leaves as they are; any other state
        // becomes Disconnected when no reconnect follows.
        val idleStates = setOf(
            ConnectionState.Uninitialized,
            ConnectionState.Initialized,
            ConnectionState.LoginFailed,
            ConnectionState.KickedOut,
        )
    }
}
