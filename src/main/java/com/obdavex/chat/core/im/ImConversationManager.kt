/*
 * Builds conversation-list operations on the shared IM connection. A collector started in init
 * reads every connection event, completes the one waiting page request and forwards presence
 * updates. syncConversations registers a waiter under a lock, sends the request frame and suspends
 * until that collector completes the waiter or the timeout ends. The list and unread flows switch
 * to the store of whichever session the connection reports. The edit methods change only the local
 * store and fail when no session is open.
 */
package com.obdavex.chat.core.im

import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.ConversationPage
import app.chat.im.ImUserPresenceEvent
import app.connectivity.ApplicationScope
import app.logging.AppLogger
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.internal.local.ImStore
import com.obdavex.chat.core.im.internal.protocol.ImFrame
import com.obdavex.chat.core.im.internal.protocol.ImMessageClassification
import com.obdavex.chat.core.im.internal.protocol.ImModelMapper
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec
import com.obdavex.chat.core.im.model.ImConversationListType
import com.obdavex.chat.core.im.model.ImPresenceStatus
import com.obdavex.chat.core.network.RequestMetadata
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
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/**
 * The conversation list: pages come from the server (MESSAGE_LIST) and are merged into the local
 * store, which also follows every stored message; presence events are passed on.
 */
@Singleton
class ImConversationManager @Inject constructor(
    private val connection: ImConnectionManager,
    private val codec: ImProtocolCodec,
    private val metadata: RequestMetadata,
    private val policy: ImConnectionPolicy,
    private val store: ImStore,
    @ApplicationScope private val applicationScope: CoroutineScope,
) {
    /**
     * Guards pendingPage, which init's collector and syncConversations both replace.
     */
    private val lock = Any()
    /**
     * The single page request waiting for a MESSAGE_LIST frame; it is null when none is waiting.
     */
    private var pendingPage: CompletableDeferred<ImFrame.MessagePage>? = null
    /**
     * The generation that beginSync returned for page 1 of the current sync, reused by the later
     * pages of that sync.
     */
    private var syncGeneration: Long? = null
    /**
     * With no subscribers, emitted presence events are dropped. With subscribers, up to 64 events
     * are buffered before emit suspends the event collector.
     */
    private val presenceEvents = MutableSharedFlow<ImUserPresenceEvent>(extraBufferCapacity = 64)

    val userPresenceEvents: SharedFlow<ImUserPresenceEvent> = presenceEvents.asSharedFlow()

    /** The signed-in account's conversations; empty while no session is open. */
    val conversations: Flow<List<Conversation>> = connection.session.flatMapLatest { session ->
        session?.let { store.observeConversations(it.userId) } ?: flowOf(emptyList())
    }

    /** Total unread messages of the signed-in account. */
    val unreadCount: Flow<Int> = connection.session.flatMapLatest { session ->
        session?.let { store.observeUnreadCount(it.userId) } ?: flowOf(0)
    }

    /**
     * A single collector for the object's lifetime, running in the application scope.
     */
    init {
        applicationScope.launch {
            connection.events.collect { event ->
                when (val frame = event.frame) {
                    is ImFrame.MessagePage -> if (frame.classification == ImMessageClassification.MESSAGE_LIST) {
                        // The waiter is taken and cleared under the lock but completed outside it.
                        // A MESSAGE_LIST page that arrives while nothing waits is dropped.
                        synchronized(lock) { pendingPage.also { pendingPage = null } }?.complete(frame)
                    }
                    is ImFrame.UserPresence -> presenceEvents.emit(
                        ImUserPresenceEvent(
                            userId = frame.userId,
                            status = if (frame.status == "online") ImPresenceStatus.Online else ImPresenceStatus.Offline,
                            presenceVersion = frame.presenceVersion,
                            conversation = frame.conversation?.let {
                                // A conversation that fails to map is logged and becomes null, and
                                // the presence event is still emitted without it.
                                runCatching { ImModelMapper.mapDtoToMessage(it, event.session.userId) }
                                    .onFailure { error -> AppLogger.warn("Ignored IM presence conversation", error) }
                                    .getOrNull()
                            },
                        ),
                    )
                    else -> Unit
                }
            }
        }
    }

    fun conversationFlow(): Flow<List<Conversation>> = conversations

    /**
     * Loads one page of the server's conversation list and merges it into the store. Page 1
     * starts a sync; a last page drops stored conversations that this sync no longer listed.
     */
    suspend fun syncConversations(
        page: Int,
        pageSize: Int,
        listType: ImConversationListType = ImConversationListType.All,
    ): Result<ConversationPage> = runCatching {
        // A missing session throws inside runCatching, so the caller gets a failed Result rather
        // than an exception.
        val session = checkNotNull(connection.currentSession) { "IM session is not open" }
        val waiter = CompletableDeferred<ImFrame.MessagePage>()
        synchronized(lock) {
            // A newer request fails the earlier waiter. The earlier caller's await throws a
            // CancellationException, which that caller receives as a failed Result because its own
            // coroutine is still active.
            pendingPage?.completeExceptionally(CancellationException("Conversation request replaced"))
            pendingPage = waiter
        }
        val sent = connection.sendFrame(
            session,
            codec.buildMessageListRequest(session.userId, page, pageSize, metadata.localeTag, listType),
        )
        // When the socket refuses the frame, the call fails here without waiting for the timeout.
        check(sent) { "IM socket is not ready" }
        // On timeout, the TimeoutCancellationException becomes a failed Result through the
        // onFailure check below.
        val frame = withTimeout(policy.requestTimeoutMillis) { waiter.await() }
        val online = frame.onlineUserIds
        val items = frame.messages.map { dto ->
            ImModelMapper.mapDtoToMessage(dto, session.userId).let { conversation ->
                val peer = (conversation.target as? ChatTarget.C2cTarget)?.userId
                // A one-to-one conversation is marked online when its peer is in onlineUserIds:
                // for example, online = {"u2"} with a C2cTarget for "u2" gives isOnline = true.
                // Non-C2C targets are returned unchanged.
                if (peer != null && peer in online) conversation.copy(isOnline = true) else conversation
            }
        }
        if (listType == ImConversationListType.All) {
            // Page 0 or 1 starts a new generation. A later page reuses the saved one, which is
            // null if no first page ran. In that case the items are upserted and nothing is
            // deleted.
            val generation = if (page <= 1) store.beginSync(session.userId).also { syncGeneration = it } else syncGeneration
            store.upsertConversations(session.userId, items, generation)
            // For example, pages 1, 2 and 3 all use the generation g from page 1. Page 3 has
            // hasNext false, so stored conversations left before g are deleted.
            if (generation != null && !frame.hasNext) store.deleteConversationsBefore(session.userId, generation)
        }
        ConversationPage(items, frame.hasNext)
    }.onFailure { if (it is CancellationException) currentCoroutineContext().ensureActive() }

    /**
     * Changes only the stored copy; nothing is sent to the server.
     */
    suspend fun updateConversationProfile(target: ChatTarget, displayName: String, avatarUrl: String): Result<Unit> =
        runCatching {
            val session = checkNotNull(connection.currentSession) { "IM session is not open" }
            store.updateConversationProfile(session.userId, target, displayName, avatarUrl)
        }

    /**
     * Removes the conversation from the local store only.
     */
    suspend fun deleteConversation(target: ChatTarget): Result<Unit> = runCatching {
        val session = checkNotNull(connection.currentSession) { "IM session is not open" }
        store.removeConversation(session.userId, target)
    }

    /** A closed chat leaves the conversation list, as a deleted one does. */
    suspend fun closeConversation(target: ChatTarget): Result<Unit> = deleteConversation(target)

    /**
     * Pinning is a local store state.
     */
    suspend fun setConversationPinned(target: ChatTarget, isPinned: Boolean): Result<Unit> = runCatching {
        val session = checkNotNull(connection.currentSession) { "IM session is not open" }
        store.updateConversationState(session.userId, target, isPinned)
    }
}
