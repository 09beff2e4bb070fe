package com.obdavex.chat.core.im

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import app.chat.im.MessageContent
import app.chat.remote.ChatApi
import app.connectivity.ConnectivityMonitor
import app.lifecycle.ActiveFlowHolder
import com.obdavex.chat.app.im.BackoffPolicy
import com.obdavex.chat.app.im.ImSdkAdapter
import com.obdavex.chat.app.im.ImSessionCoordinator
import com.obdavex.chat.app.im.ImTokenRepository
import com.obdavex.chat.core.datastore.AppPreferences
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.internal.local.ImDatabase
import com.obdavex.chat.core.im.internal.local.RoomImStore
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.AppHeadersInterceptor
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.RequestMetadata
import com.obdavex.chat.core.network.Utf8Interceptor
import com.obdavex.chat.core.session.DefaultSessionRepository
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.core.session.TokenStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import localserver.LocalServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The IM jobs against the local server (stubs/server), with the program's own connection, store,
 * managers and session coordinator wired the way the DI component wires them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ImSessionJobsTest {
    private val server = LocalServer.shared()
    private val json = NetworkModule.provideJson()
    private val http = OkHttpClient()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val online = object : ConnectivityMonitor {
        override val onlineFlow = MutableStateFlow(true)
    }
    private val foreground = object : ActiveFlowHolder {
        override val activeFlow = MutableStateFlow(true)
    }
    private val metadata = object : RequestMetadata {
        override val platform = "android"
        override val channel = "test"
        override val versionCode = 103000L
        override val appId = "test"
        override val packageName = "com.obdavex.chat"
        override val osVersion = "15"
        override val pushToken = ""
        override val localeTag = "en"
        override val attributionInfo = ""
        override val installationId = "test"
    }
    private val databases = mutableListOf<ImDatabase>()

    /** One signed-in device: the IM stack of the app for one account. */
    private inner class Device(environment: EnvironmentConfig = EnvironmentConfig.instance, policy: ImConnectionPolicy = ImConnectionPolicy()) {
        val keepAlive = ImConnectionKeepAlive()
        val connection = ImConnectionManager(OkHttpClient(), environment, online, foreground, ImProtocolCodec(json), policy, keepAlive, scope)
        private val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ImDatabase::class.java)
            .build().also { databases += it }
        private val store = RoomImStore(database, database.messageDao())
        val messages = ImMessageManager(connection, ImProtocolCodec(json), metadata, policy, store, scope)
        val conversations = ImConversationManager(connection, ImProtocolCodec(json), metadata, policy, store, scope)
        val coordinator = ImCoordinator(connection, messages, conversations)

        suspend fun awaitState(state: ConnectionState) = withTimeout(15_000) { connection.state.first { it == state } }
    }

    @After
    fun tearDown() {
        scope.cancel()
        databases.forEach { it.close() }
    }

    @Test
    fun signedInSessionFetchesTheImTokenConnectsAndEndsWhenKickedOut() = runBlocking<Unit> {
        val (token, userId) = signUp()
        val sessions = DefaultSessionRepository(MemoryTokenStore())
        sessions.initialize()
        sessions.setAuthenticated(token, userId)
        val client = NetworkModule.provideLoggingHttpClient(AppHeadersInterceptor(sessions, metadata), Utf8Interceptor())
        val chatApi = NetworkModule.provideImApiRetrofit(EnvironmentConfig.instance, client, json).create(ChatApi::class.java)
        val device = Device()
        val coordinator = ImSessionCoordinator(
            ImTokenRepository(chatApi, ApiCallExecutor(online, sessions)),
            sessions,
            Preferences(privacyAccepted = true),
            online,
            foreground,
            ImSdkAdapter(device.coordinator),
            BackoffPolicy(),
            device.keepAlive,
            scope,
        )

        coordinator.start()
        device.awaitState(ConnectionState.Ready)
        assertEquals(userId, device.connection.currentSession?.userId)

        // KickedOut is passed at once: the coordinator ends the session, which logs the socket out.
        post("user/info/accountNumber/logoff", token)
        withTimeout(15_000) { sessions.state.first { it !is SessionState.Authenticated } }
        assertEquals(null, device.connection.currentSession)
    }

    @Test
    fun sentMessageIsAcknowledgedAndReachesThePeersConversationListAndHistory() = runBlocking<Unit> {
        val (alice, bob) = Device() to Device()
        val aliceId = login(alice)
        val bobId = login(bob)

        val sent = alice.messages.sendMessage(MessageContent.Text("hello bob"), ChatTarget.C2cTarget(bobId))
        assertEquals(ImMessageStatus.SENT, sent.status)
        assertTrue(sent.serverId != null)

        val conversation = withTimeout(10_000) {
            bob.conversations.conversations.first { list -> list.any { it.unreadCount == 1 } }
        }.single()
        assertEquals(ChatTarget.C2cTarget(aliceId), conversation.target)
        assertEquals(MessageContent.Text("hello bob"), conversation.lastMessage?.element)
        val chat = withTimeout(10_000) { bob.messages.observeMessages(ChatTarget.C2cTarget(aliceId), 50).first { it.isNotEmpty() } }
        assertEquals(listOf(MessageContent.Text("hello bob")), chat.map { it.element })

        val history = alice.messages.fetchHistory(ChatTarget.C2cTarget(bobId), 20, null).getOrThrow()
        assertEquals(listOf(sent.serverId), history.messages.map { it.serverId })
        val stored = alice.messages.observeMessages(ChatTarget.C2cTarget(bobId), 50).first()
        assertEquals(1, stored.size)
        val page = bob.conversations.syncConversations(1, 20).getOrThrow()
        assertEquals(listOf(ChatTarget.C2cTarget(aliceId)), page.items.map { it.target })
    }

    @Test
    fun droppedSocketReconnectsAndBackgroundReleasesItUnlessLeased() = runBlocking<Unit> {
        val own = LocalServer()
        val port = own.start()
        val base = "http://127.0.0.1:$port/mg-chat-websocket-gate/"
        val environment = EnvironmentConfig.instance.copy(imApiUrl = okhttp3.HttpUrl.Companion.run { base.toHttpUrl() })
        val device = Device(environment, ImConnectionPolicy(initialReconnectDelayMillis = 200, backgroundDisconnectGraceMillis = 200))
        login(device, own)

        own.stop()
        assertTrue(withTimeout(10_000) { device.connection.state.first { it is ConnectionState.Reconnecting } } is ConnectionState.Reconnecting)
        // The reconnect attempts may hold the freed loopback port for a moment (a self-connect): try again briefly.
        var attempts = 0
        while (runCatching { own.start(port) }.isFailure && ++attempts < 50) Thread.sleep(100)
        device.awaitState(ConnectionState.Ready)

        val lease = device.keepAlive.acquireLease(device.connection.currentSession!!.userId)
        foreground.activeFlow.value = false
        Thread.sleep(600)
        assertEquals(ConnectionState.Ready, device.connection.state.value)
        lease.release()
        device.awaitState(ConnectionState.Disconnected)
        foreground.activeFlow.value = true
        device.awaitState(ConnectionState.Ready)
        own.stop()
    }

    private suspend fun login(device: Device, on: LocalServer = server): String {
        val (token, userId) = signUp(on)
        val sign = post("chat/imToken", token, on, prefix = "/mg-chat-websocket-gate/")["data"]!!.jsonObject["token"]!!.jsonPrimitive.content
        device.coordinator.initialize()
        device.coordinator.openSession(sign, userId)
        device.awaitState(ConnectionState.Ready)
        return userId
    }

    private fun signUp(on: LocalServer = server): Pair<String, String> {
        val phone = (10_000_000..99_999_999).random().toString()
        post("auth/sendCode", null, on, "username" to phone, "code" to "86")
        val code = on.sentCode("86 $phone")
        val reply = post("auth/login", null, on, "username" to phone, "countryCode" to "86", "code" to code)
        return reply["info"]!!.jsonPrimitive.content to reply["data"]!!.jsonObject["userNum"]!!.jsonPrimitive.content
    }

    private fun post(
        path: String,
        token: String?,
        on: LocalServer = server,
        vararg fields: Pair<String, String>,
        prefix: String = "/app/api/",
    ) = http.newCall(
        Request.Builder()
            .url(on.origin() + prefix + path)
            .apply { if (token != null) header("token", token) }
            .post(FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build())
            .build(),
    ).execute().use { json.parseToJsonElement(it.body.string()).jsonObject }

    private class MemoryTokenStore : TokenStore {
        private var value: String? = null
        override suspend fun read() = value
        override suspend fun write(value: String) { this.value = value }
        override suspend fun clear() { value = null }
    }

    private class Preferences(privacyAccepted: Boolean) : AppPreferences {
        override val guideCompletedFlow: Flow<Boolean> = MutableStateFlow(true)
        override val privacyAcceptedFlow: Flow<Boolean> = MutableStateFlow(privacyAccepted)
        override suspend fun setGuideCompleted(completed: Boolean) = Unit
        override suspend fun setPrivacyAccepted(accepted: Boolean) = Unit
    }
}
