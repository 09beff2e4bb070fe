/*
 * Ties the shared IM connection to the local message store. Two collectors started in init consume
 * connection events and session changes. The suspending requests register a CompletableDeferred
 * under a lock, send a frame and wait for the answer frame that handleConnectionEvent processes.
 * Send acknowledgements are matched by client message id in pendingMessageCache, while a history
 * page completes the single request held in currentSession. Results go out through several shared
 * flows, each with its own trigger, and the edit methods change stored messages of the current
 * session's user only.
 */
package com.obdavex.chat.core.im

import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import app.chat.im.ImConversationProfile
import app.chat.im.ImMessage
import app.chat.im.ImMessagePage
import app.chat.im.LoveAssistantTag
import app.chat.im.MessageContent
import app.connectivity.ApplicationScope
import app.logging.AppLogger
import com.obdavex.chat.core.im.internal.connection.ImConnectionEvent
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.internal.connection.ImConnectionSession
import com.obdavex.chat.core.im.internal.local.ImStore
import com.obdavex.chat.core.im.internal.protocol.ImFrame
import com.obdavex.chat.core.im.internal.protocol.ImMessageClassification
import com.obdavex.chat.core.im.internal.protocol.ImMessageContentCodec
import com.obdavex.chat.core.im.internal.protocol.ImModelMapper
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.network.RequestMetadata
import im.protocol.DateTimeParser
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Sends and receives chat messages over the shared IM socket and keeps them in the local store:
 * pushes are stored and answered with PUSH_RESPONSE, sends are stored as pending and marked sent
 * by SEND_RESPONSE, and history pages (ROAMING) are merged into the store.
 */
@Singleton
class ImMessageManager @Inject constructor(
    private val connection: ImConnectionManager,
    private val codec: ImProtocolCodec,
    private val metadata: RequestMetadata,
    private val policy: ImConnectionPolicy,
    internal val messageDao: ImStore,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {
    /** A history request waiting for its ROAMING page. */
    internal class HistoryRequest(val deferred: CompletableDeferred<ImMessagePage>)

    /** Lock for [pendingMessageCache]. */
    internal val pendingMessageMap = Any()

    /** SEND_RESPONSE waiters by client message id. */
    internal val pendingMessageCache = HashMap<String, CompletableDeferred<ImFrame.SendAcknowledgement>>()

    /**
     * Guards currentSession, which fetchHistory and completeHistory both replace.
     */
    internal val sessionLock = Any()
    /**
     * Holds at most one waiting history request; a newer fetchHistory fails the older one.
     */
    internal var currentSession: HistoryRequest? = null

    /** Messages newly stored or changed outside a send: incoming pushes and recovered sends. */
    internal val messageCollector = MutableSharedFlow<ImMessage>(extraBufferCapacity = 64)

    /** Emits when the socket becomes ready, so lists loaded from the server are reloaded. */
    val reloadEvents: Flow<Unit> = connection.state.filter { it == ConnectionState.Ready }.map { }

    /**
     * Both collectors run in the application scope for the object's lifetime, one per connection
     * stream.
     */
    init {
        applicationScope.launch { connection.events.collect(ConnectionEventCollector(this@ImMessageManager)) }
        applicationScope.launch { connection.session.collect(PendingMessageRecoveryCollector(this@ImMessageManager)) }
    }

    /**
     * Only messages that mergeIncoming reports as new reach this flow from pushes, so a repeated
     * push is not announced twice.
     */
    fun conversationMessages(): SharedFlow<ImMessage> = messageCollector.asSharedFlow()

    /**
     * Each flow buffers 64 items for slow subscribers (historyMerged buffers 8). With no
     * subscribers, emitted values are dropped.
     */
    private val pushedMessages = MutableSharedFlow<ImMessage>(extraBufferCapacity = 64)
    private val stateChanges = MutableSharedFlow<ImMessage>(extraBufferCapacity = 64)
    private val historyMerged = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

    /** Every pushed message as stored, a new one or an update of one already stored. */
    fun firstStateMessages(): Flow<ImMessage> = pushedMessages.asSharedFlow()

    /** Own messages once their send settles, SENT or FAILED. */
    fun chatStateMessages(): Flow<ImMessage> = stateChanges.asSharedFlow()

    /** A page of history merged into the store. */
    fun alertEvents(): Flow<Unit> = historyMerged.asSharedFlow()

    /** The chat that each new message arrives in. */
    fun chatEvents(): Flow<ChatTarget> = messageCollector.mapNotNull { it.target }

    /**
     * With no session open, markRead returns early, so this gives a successful Result without
     * changing anything.
     */
    suspend fun markAsRead(target: ChatTarget): Result<Unit> = runCatching { markRead(target) }

    /** The newest [limit] messages of a chat, oldest first; empty while no session is open. */
    fun observeMessages(target: ChatTarget, limit: Int): Flow<List<ImMessage>> =
        connection.session.transformLatest { session ->
            LatestMessagesTransform(this@ImMessageManager, target, limit)(this, session)
        }

    /**
     * Errors other than cancellation are logged and do not leave this method, so one bad frame
     * does not reach the caller. Cancellation is rethrown so that it still stops the caller.
     */
    suspend fun handleConnectionEvent(event: ImConnectionEvent) {
        try {
            // An acknowledgement is removed from the map under the lock and completed outside it.
            // An acknowledgement whose sender has already timed out finds no entry and is ignored.
            when (val frame = event.frame) {
                is ImFrame.MessagePush -> receive(event.session, frame)
                is ImFrame.SendAcknowledgement ->
                    synchronized(pendingMessageMap) { pendingMessageCache.remove(frame.clientMessageId) }?.complete(frame)
                is ImFrame.MessagePage -> if (frame.classification == ImMessageClassification.ROAMING) {
                    // Other page classifications are left to ImConversationManager.
                    completeHistory(event.session, frame)
                }
                else -> Unit
            }
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            AppLogger.error("Unable to handle IM frame", throwable)
        }
    }

    /**
     * The message is stored before the push is answered, so the server is acknowledged only after
     * the message has been merged.
     */
    private suspend fun receive(session: ImConnectionSession, frame: ImFrame.MessagePush) {
        val message = ImModelMapper.mapFrameToRecord(frame, session.userId)
        val result = messageDao.mergeIncoming(session.userId, message)
        // A push without a server id is stored and emitted but not answered.
        frame.serverMessageId?.let { connection.sendFrame(session, codec.buildPushResponse(it, metadata.localeTag)) }
        pushedMessages.emit(message)
        // A push that merges into an existing message still reaches pushedMessages, but not
        // messageCollector.
        if (result.isNewMessage) messageCollector.emit(message)
    }

    /**
     * The page is merged and announced even when no request waits. It is not matched to a
     * particular request, so whichever request is waiting receives it.
     */
    private suspend fun completeHistory(session: ImConnectionSession, frame: ImFrame.MessagePage) {
        val messages = frame.messages.map { ImModelMapper.mapDtoToRecord(it, session.userId) }
        messageDao.mergeHistory(session.userId, messages)
        historyMerged.emit(Unit)
        // Sorting treats a missing timestamp as 0: timestamps [300, null, 100] come out as [null,
        // 100, 300].
        val page = ImMessagePage(messages.sortedBy { it.timestampMillis ?: 0L }, frame.hasNext)
        synchronized(sessionLock) { currentSession.also { currentSession = null } }?.deferred?.complete(page)
    }

    /**
     * Stores the message as pending, sends it and waits for the server's acknowledgement. The
     * returned message is SENT, or FAILED when the socket refused it or no answer came in time.
     * [paymentVoucher] is the chat's voucher (its profile's) that the send frame carries.
     */
    suspend fun sendMessage(
        element: MessageContent,
        target: ChatTarget,
        profile: ImConversationProfile? = null,
        paymentVoucher: String = "",
    ): ImMessage {
        // This throws IllegalStateException to the caller, because sendMessage does not return a
        // Result.
        val session = checkNotNull(connection.currentSession) { "IM session is not open" }
        // The random id serves both as the pending message's id and as the key that the
        // acknowledgement is matched by.
        val clientMessageId = UUID.randomUUID().toString()
        val pending = ImMessage(
            messageId = clientMessageId,
            senderId = session.userId,
            target = target,
            element = element,
            timestampMillis = System.currentTimeMillis(),
            status = ImMessageStatus.SENDING,
            isSelf = true,
        )
        // The message is stored as SENDING before any network work, so it appears in the chat at
        // once.
        messageDao.savePending(session.userId, pending, profile)
        val encoded = ImMessageContentCodec.encodeMessage(element)
        val waiter = CompletableDeferred<ImFrame.SendAcknowledgement>()
        // The waiter is registered before the frame is sent, so an acknowledgement that arrives
        // immediately still finds it.
        synchronized(pendingMessageMap) { pendingMessageCache[clientMessageId] = waiter }
        val acknowledgement = try {
            // Content that cannot be encoded is never sent and ends as FAILED without waiting.
            val sent = encoded != null && connection.sendFrame(
                session,
                codec.buildSendRequest(
                    userId = session.userId,
                    target = target,
                    message = encoded.payloadElement,
                    classification = encoded.classification,
                    clientMessageId = clientMessageId,
                    paymentVoucher = paymentVoucher,
                    appVersionCode = metadata.versionCode.toInt(),
                    language = metadata.localeTag,
                ),
            )
            // withTimeoutOrNull returns null on timeout, which leads to the FAILED path below.
            if (sent) withTimeoutOrNull(policy.sendAcknowledgementTimeoutMillis) { waiter.await() } else null
        } finally {
            // The entry is removed on every exit, including cancellation, so the map does not keep
            // finished waiters.
            synchronized(pendingMessageMap) { pendingMessageCache.remove(clientMessageId) }
        }
        if (acknowledgement == null) {
            // If the pending record is no longer stored, markFailed gives null and a FAILED copy
            // of the pending message is returned instead.
            return (messageDao.markFailed(session.userId, clientMessageId) ?: pending.copy(status = ImMessageStatus.FAILED))
                .also { stateChanges.emit(it) }
        }
        // An acknowledgement timestamp that cannot be parsed falls back to the local clock.
        val timestamp = DateTimeParser.parseToEpochMillis(acknowledgement.timestamp) ?: System.currentTimeMillis()
        // As with failures, a missing stored record falls back to a SENT copy that carries the
        // server id.
        return (messageDao.acknowledge(session.userId, clientMessageId, acknowledgement.serverMessageId, timestamp)
            ?: pending.copy(serverId = acknowledgement.serverMessageId, status = ImMessageStatus.SENT))
            .also { stateChanges.emit(it) }
    }

    /** Asks the server for [count] messages of the chat before [beforeMessage] (newest page when null). */
    suspend fun fetchHistory(
        target: ChatTarget.C2cTarget,
        count: Int,
        beforeMessage: ImMessage?,
    ): Result<ImMessagePage> = runCatching {
        // A missing session is returned as a failed Result, unlike in sendMessage.
        val session = checkNotNull(connection.currentSession) { "IM session is not open" }
        val request = HistoryRequest(CompletableDeferred())
        synchronized(sessionLock) {
            // Replacing the request fails the earlier caller's deferred, and that caller receives
            // a failed Result.
            currentSession?.deferred?.completeExceptionally(CancellationException("History request replaced"))
            currentSession = request
        }
        // The cursor is the server id of beforeMessage. It is 0 when beforeMessage is null or has
        // no server id yet, as with an own message still pending, so both cases ask for the newest
        // page.
        val sent = connection.sendFrame(
            session,
            codec.buildRoamingRequest(
                userId = session.userId,
                peerUserId = target.userId,
                count = count,
                cursor = beforeMessage?.serverId ?: 0L,
                appVersionCode = metadata.versionCode.toInt(),
                language = metadata.localeTag,
            ),
        )
        // A frame the socket refuses fails the call at once, but the request stays in
        // currentSession.
        check(sent) { "IM socket is not ready" }
        // The wait ends at requestTimeoutMillis. The timeout's CancellationException becomes a
        // failed Result, because the onFailure check rethrows only when the caller itself is
        // cancelled.
        withTimeout(policy.requestTimeoutMillis) { HistoryAwaitBlock(request.deferred)() }
    }.onFailure { if (it is CancellationException) currentCoroutineContext().ensureActive() }

    /**
     * With no session open this returns without error, so the call is a no-op.
     */
    suspend fun markRead(target: ChatTarget) {
        val session = connection.currentSession ?: return
        messageDao.markRead(session.userId, target)
    }

    /**
     * Content that is not Video is returned unchanged. A missing session or stored record also
     * returns the original message, because updateElement gives null.
     */
    suspend fun updateVideoLocalUri(message: ImMessage, localUri: String): ImMessage =
        (message.element as? MessageContent.Video)
            ?.let { updateElement(message.messageId, it.copy(localUri = localUri)) }
            ?: message

    /**
     * Works the same way for PaidMedia content: anything else, or a failed update, returns the
     * original message.
     */
    suspend fun updatePaidMediaLocalUri(message: ImMessage, localUri: String): ImMessage =
        (message.element as? MessageContent.PaidMedia)
            ?.let { updateElement(message.messageId, it.copy(localUri = localUri)) }
            ?: message

    /**
     * The message must be stored and must be paid media. Setting a destroy time also marks the
     * content unlocked, and a null destroyAtMillis is stored as null.
     */
    suspend fun updateDestroyTime(messageId: String, destroyAtMillis: Long?): Result<ImMessage> = runCatching {
        val session = checkNotNull(connection.currentSession) { "IM session is not open" }
        val stored = checkNotNull(messageDao.findMessage(session.userId, messageId)) { "Message $messageId is not stored" }
        val element = stored.element as? MessageContent.PaidMedia ?: error("Message $messageId is not paid media")
        checkNotNull(messageDao.updateElement(session.userId, messageId, element.copy(destroyAtMillis = destroyAtMillis, isUnlocked = true)))
    }

    /**
     * A null result from the store means the message is not stored and is reported as a failed
     * Result.
     */
    suspend fun saveLoveAssistantTag(messageId: String, tag: LoveAssistantTag): Result<ImMessage> = runCatching {
        val session = checkNotNull(connection.currentSession) { "IM session is not open" }
        checkNotNull(messageDao.updateLoveAssistantTag(session.userId, messageId, tag)) { "Message $messageId is not stored" }
    }

    /**
     * Works as in saveLoveAssistantTag: a null result from the store becomes a failure.
     */
    suspend fun saveTranslation(messageId: String, text: String, language: String): Result<ImMessage> = runCatching {
        val session = checkNotNull(connection.currentSession) { "IM session is not open" }
        checkNotNull(messageDao.updateTranslation(session.userId, messageId, text, language)) { "Message $messageId is not stored" }
    }

    /**
     * Returns null rather than throwing when no session is open, which lets the two local-URI
     * updates fall back to the original message.
     */
    private suspend fun updateElement(messageId: String, element: MessageContent): ImMessage? {
        val session = connection.currentSession ?: return null
        return messageDao.updateElement(session.userId, messageId, element)
    }
}
