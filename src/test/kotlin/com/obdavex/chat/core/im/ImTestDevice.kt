/*
 * Builds the IM stack for tests the way the app wires it. It supplies fixed request metadata, an
 * always-online monitor and a foreground flag tests can flip. ImTestDevice bundles one connection,
 * an in-memory Room store, the message and conversation managers and their coordinator, all
 * sharing one scope and one ImConnectionPolicy. ImTestAccount signs up a fresh account through
 * LocalServer's HTTP API and keeps its session in memory. A device only connects after open(),
 * which takes the sign from imSign().
 */
package com.obdavex.chat.core.im

import android.content.Context
import androidx.room.Room
import app.chat.im.ConnectionState
import app.connectivity.ConnectivityMonitor
import app.lifecycle.ActiveFlowHolder
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.internal.local.ImDatabase
import com.obdavex.chat.core.im.internal.local.RoomImStore
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.RequestMetadata
import com.obdavex.chat.core.network.post
import com.obdavex.chat.core.session.DefaultSessionRepository
import com.obdavex.chat.core.session.TokenStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import localserver.LocalServer
import okhttp3.OkHttpClient

/** The request metadata the IM tests give the managers and the API client. */
internal object TestImMetadata : RequestMetadata {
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

/** A device that stays online. */
internal class TestOnline : ConnectivityMonitor { override val onlineFlow = MutableStateFlow(true) }

/** The app in the foreground until a test sends it to the background. */
internal class TestForeground : ActiveFlowHolder { override val activeFlow = MutableStateFlow(true) }

/** The IM stack of one account, wired as the component wires it; open() signs it in to the IM socket. */
internal class ImTestDevice(
    context: Context,
    scope: CoroutineScope,
    online: ConnectivityMonitor = TestOnline(),
    foreground: ActiveFlowHolder = TestForeground(),
    val keepAlive: ImConnectionKeepAlive = ImConnectionKeepAlive(),
    environment: EnvironmentConfig = EnvironmentConfig.instance,
    policy: ImConnectionPolicy = ImConnectionPolicy(),
    mainThreadQueries: Boolean = false,
) {
    private val json = NetworkModule.provideJson()
    /**
     * Each device has its own OkHttpClient and connection but uses the caller's scope, online and
     * foreground flows.
     */
    val connection = ImConnectionManager(OkHttpClient(), environment, online, foreground, ImProtocolCodec(json), policy, keepAlive, scope)
    /**
     * Each device gets its own in-memory database, so devices never share stored messages. The
     * caller must close it.
     */
    val database: ImDatabase = Room.inMemoryDatabaseBuilder(context, ImDatabase::class.java)
        .apply { if (mainThreadQueries) allowMainThreadQueries() }.build()
    private val store = RoomImStore(database, database.messageDao())
    /**
     * Both managers get their own codec but share the connection, store, policy and scope.
     */
    val messages = ImMessageManager(connection, ImProtocolCodec(json), TestImMetadata, policy, store, scope)
    val conversations = ImConversationManager(connection, ImProtocolCodec(json), TestImMetadata, policy, store, scope)
    /**
     * Ties the connection to both managers. In the session test, ImSdkAdapter drives the app's
     * coordinator through this one.
     */
    val coordinator = ImCoordinator(connection, messages, conversations)

    /**
     * Suspends until the connection state equals the given one, and fails with a timeout after 15
     * s.
     */
    suspend fun awaitState(state: ConnectionState) = withTimeout(15_000) { connection.state.first { it == state } }

    /**
     * initialize runs before openSession, and the call returns only once the socket is Ready.
     */
    suspend fun open(sign: String, userId: String) {
        coordinator.initialize()
        coordinator.openSession(sign, userId)
        awaitState(ConnectionState.Ready)
    }
}

/** An account signed up by phone code on [server], its session kept in memory. */
internal open class ImTestAccount(val server: LocalServer = LocalServer.shared()) {
    val token: String
    val userId: String
    val sessions = DefaultSessionRepository(MemoryTokenStore())

    init {
        // A random eight-digit number, so each account is a new user.
        val phone = (10_000_000..99_999_999).random().toString()
        server.post("auth/sendCode", null, "username" to phone, "code" to "86")
        // Logs in with the code the server recorded for that phone after the send-code request.
        val reply = server.post("auth/login", null, "username" to phone, "countryCode" to "86", "code" to server.sentCode("86 $phone"))
        // The login reply holds the token in info and the user id in data.userNum.
        token = reply["info"]!!.jsonPrimitive.content
        userId = reply["data"]!!.jsonObject["userNum"]!!.jsonPrimitive.content
        // The repository is initialized and then marked authenticated. runBlocking is used because
        // init cannot suspend.
        runBlocking { sessions.initialize(); sessions.setAuthenticated(token, userId) }
    }

    /**
     * Posts to the server as this account by passing its token.
     */
    fun post(path: String, vararg fields: Pair<String, String>) = server.post(path, token, *fields)

    /** The IM gate's sign for this account. */
    fun imSign() = server.post("chat/imToken", token, prefix = "/mg-chat-websocket-gate/")["data"]!!.jsonObject["token"]!!.jsonPrimitive.content

    /**
     * Keeps the token in memory only, so nothing persists between accounts or tests.
     */
    private class MemoryTokenStore : TokenStore {
        private var value: String? = null
        override suspend fun read() = value
        override suspend fun write(value: String) { this.value = value }
        override suspend fun clear() { value = null }
    }
}
