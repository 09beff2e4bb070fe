/*
 * Runs the IM stack against LocalServer over real HTTP and socket connections inside Robolectric.
 * Each device is built by ImTestDevice and connects, sends, syncs and reconnects, while the shared
 * online and foreground flows drive connectivity and app state. Every device's coroutines run in
 * one IO scope under a SupervisorJob, so a failing job does not cancel the others. tearDown
 * cancels that scope and then closes each in-memory database the test created. Accounts are signed
 * up fresh on the server, so tests never share users.
 */
package com.obdavex.chat.core.im

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import app.chat.im.MessageContent
import app.chat.remote.ChatApi
import com.obdavex.chat.app.im.BackoffPolicy
import com.obdavex.chat.app.im.ImSdkAdapter
import com.obdavex.chat.app.im.ImSessionCoordinator
import com.obdavex.chat.app.im.ImTokenRepository
import com.obdavex.chat.core.datastore.AppPreferences
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.internal.local.ImDatabase
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.AppHeadersInterceptor
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.Utf8Interceptor
import com.obdavex.chat.core.session.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import localserver.LocalServer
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
    /**
     * The shared server serves most tests. The reconnect test starts its own server so it can stop
     * it and start it again.
     */
    private val server = LocalServer.shared()
    private val json = NetworkModule.provideJson()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Every device in a test shares these two flows, so flipping foreground.activeFlow affects all
     * of them at once.
     */
    private val online = TestOnline()
    private val foreground = TestForeground()
    /**
     * Each device's database is recorded here so tearDown can close it.
     */
    private val databases = mutableListOf<ImDatabase>()

    /** One signed-in device: the IM stack of the app for one account. */
    private fun device(environment: EnvironmentConfig = EnvironmentConfig.instance, policy: ImConnectionPolicy = ImConnectionPolicy()) =
        ImTestDevice(ApplicationProvider.getApplicationContext(), scope, online, foreground, environment = environment, policy = policy)
            .also { databases += it.database }

    @After
    fun tearDown() {
        // The scope is cancelled first so connection and manager jobs stop before their databases
        // are closed.
        scope.cancel()
        databases.forEach { it.close() }
    }

    @Test
    fun signedInSessionFetchesTheImTokenConnectsAndEndsWhenKickedOut() = runBlocking<Unit> {
        val account = ImTestAccount(server)
        val (userId, sessions) = account.userId to account.sessions
        val client = NetworkModule.provideLoggingHttpClient(AppHeadersInterceptor(sessions, TestImMetadata), Utf8Interceptor())
        val chatApi = NetworkModule.provideImApiRetrofit(EnvironmentConfig.instance, client, json).create(ChatApi::class.java)
        val device = device()
        // Built with privacy accepted and an authenticated session. The test expects start() alone
        // to fetch the IM token and bring the device to Ready under the account's user id.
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
        account.post("user/info/accountNumber/logoff")
        // Logging off on the server must move the session out of Authenticated within 15 s, and by
        // then the socket session must be gone.
        withTimeout(15_000) { sessions.state.first { it !is SessionState.Authenticated } }
        assertEquals(null, device.connection.currentSession)
    }

    @Test
    fun sentMessageIsAcknowledgedAndReachesThePeersConversationListAndHistory() = runBlocking<Unit> {
        // Two devices on the shared server. Each login signs up a new account and waits for Ready.
        val (alice, bob) = device() to device()
        val aliceId = login(alice)
        val bobId = login(bob)

        // sendMessage returns only after the acknowledgement, so its result is already SENT and
        // carries a server id.
        val sent = alice.messages.sendMessage(MessageContent.Text("hello bob"), ChatTarget.C2cTarget(bobId))
        assertEquals(ImMessageStatus.SENT, sent.status)
        assertTrue(sent.serverId != null)

        // Waits until Bob's list holds a conversation with one unread message. single() then fails
        // if any other conversation is present.
        val conversation = withTimeout(10_000) {
            bob.conversations.conversations.first { list -> list.any { it.unreadCount == 1 } }
        }.single()
        assertEquals(ChatTarget.C2cTarget(aliceId), conversation.target)
        assertEquals(MessageContent.Text("hello bob"), conversation.lastMessage?.element)
        val chat = withTimeout(10_000) { bob.messages.observeMessages(ChatTarget.C2cTarget(aliceId), 50).first { it.isNotEmpty() } }
        assertEquals(listOf(MessageContent.Text("hello bob")), chat.map { it.element })

        // The server history for Alice's chat with Bob holds exactly the sent message, matched by
        // server id.
        val history = alice.messages.fetchHistory(ChatTarget.C2cTarget(bobId), 20, null).getOrThrow()
        assertEquals(listOf(sent.serverId), history.messages.map { it.serverId })
        // Alice's local store holds one message, so merging the fetched history did not duplicate
        // the acknowledged send.
        val stored = alice.messages.observeMessages(ChatTarget.C2cTarget(bobId), 50).first()
        assertEquals(1, stored.size)
        // Page 1, size 20, from the server lists only Alice.
        val page = bob.conversations.syncConversations(1, 20).getOrThrow()
        assertEquals(listOf(ChatTarget.C2cTarget(aliceId)), page.items.map { it.target })
    }

    @Test
    fun pagedSyncDropsTheConversationTheServerNoLongerLists() = runBlocking<Unit> {
        val bob = device()
        // Bob opens his device with the sign the IM gate issues for his new account.
        val bobAccount = ImTestAccount(server).also { bob.open(it.imSign(), it.userId) }
        // Three peers each sign up, connect and send Bob one message. peers holds their user ids.
        val peers = List(3) { device() }.map { peer -> login(peer).also { peer.messages.sendMessage(MessageContent.Text("hi"), ChatTarget.C2cTarget(bobAccount.userId)) } }
        // The first full sync stores all three conversations locally.
        bob.conversations.syncConversations(1, 20).getOrThrow()
        // Deleting the first peer's conversation on the server leaves two listed there.
        bobAccount.post("im/messagelist/del", "otherNum" to peers[0])
        // With page size 1 and two conversations left, page 1 reports more and page 2 reports
        // none.
        assertTrue(bob.conversations.syncConversations(1, 1).getOrThrow().hasMore)
        assertTrue(!bob.conversations.syncConversations(2, 1).getOrThrow().hasMore)
        // After the paged syncs, the local list holds only the two peers the server still lists.
        assertEquals(peers.drop(1).toSet(), bob.conversations.conversations.first().map { (it.target as ChatTarget.C2cTarget).userId }.toSet())
    }

    @Test
    fun droppedSocketReconnectsAndBackgroundReleasesItUnlessLeased() = runBlocking<Unit> {
        // A private server on its own port lets this test stop and restart it without disturbing
        // the shared one.
        val own = LocalServer()
        val port = own.start()
        val base = "http://127.0.0.1:$port/mg-chat-websocket-gate/"
        // Points the IM API at the websocket gate path on the private server.
        val environment = EnvironmentConfig.instance.copy(imApiUrl = okhttp3.HttpUrl.Companion.run { base.toHttpUrl() })
        // A 200 ms reconnect delay and a 200 ms background grace keep the waits below short.
        val device = device(environment, ImConnectionPolicy(initialReconnectDelayMillis = 200, backgroundDisconnectGraceMillis = 200))
        login(device, own)

        // Stopping the server drops the socket, and the connection must report Reconnecting within
        // 10 s.
        own.stop()
        assertTrue(withTimeout(10_000) { device.connection.state.first { it is ConnectionState.Reconnecting } } is ConnectionState.Reconnecting)
        // The reconnect attempts may hold the freed loopback port for a moment (a self-connect): try again briefly.
        var attempts = 0
        // Retries start on the same port up to 50 times, 100 ms apart, so the device can reconnect
        // to the URL it already has.
        while (runCatching { own.start(port) }.isFailure && ++attempts < 50) Thread.sleep(100)
        device.awaitState(ConnectionState.Ready)

        // A lease for the signed-in user must keep the socket open while the app is in the
        // background.
        val lease = device.keepAlive.acquireLease(device.connection.currentSession!!.userId)
        foreground.activeFlow.value = false
        // 600 ms is three times the 200 ms grace, yet the leased connection stays Ready.
        Thread.sleep(600)
        assertEquals(ConnectionState.Ready, device.connection.state.value)
        lease.release()
        // Releasing the last lease while in the background lets the connection drop to
        // Disconnected.
        device.awaitState(ConnectionState.Disconnected)
        foreground.activeFlow.value = true
        // Returning to the foreground reconnects without a new login.
        device.awaitState(ConnectionState.Ready)
        own.stop()
    }

    /**
     * Signs up a new account on the given server, opens the device with its IM sign and returns
     * the user id.
     */
    private suspend fun login(device: ImTestDevice, on: LocalServer = server): String {
        val account = ImTestAccount(on)
        device.open(account.imSign(), account.userId)
        return account.userId
    }

    /**
     * Fixed preferences: the guide is completed, the privacy flag is as given, and both setters do
     * nothing.
     */
    private class Preferences(privacyAccepted: Boolean) : AppPreferences {
        override val guideCompletedFlow: Flow<Boolean> = MutableStateFlow(true)
        override val privacyAcceptedFlow: Flow<Boolean> = MutableStateFlow(privacyAccepted)
        override suspend fun setGuideCompleted(completed: Boolean) = Unit
        override suspend fun setPrivacyAccepted(accepted: Boolean) = Unit
    }
}
