package com.obdavex.chat.feature.message

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import app.chat.im.MessageContent
import app.chat.remote.ChatApi
import app.config.AppConfigRepository
import app.connectivity.ConnectivityMonitor
import app.lifecycle.ActiveFlowHolder
import app.message.MessageListApi
import badge.MessageBadgeApi
import com.obdavex.chat.core.im.ImConnectionKeepAlive
import com.obdavex.chat.core.im.ImConversationManager
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.im.ImMessageManager
import com.obdavex.chat.core.im.internal.connection.ImConnectionManager
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.internal.local.ImDatabase
import com.obdavex.chat.core.im.internal.local.RoomImStore
import com.obdavex.chat.core.im.internal.protocol.ImProtocolCodec
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.NetworkModule
import com.obdavex.chat.core.network.RequestMetadata
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.inbox.data.MessageInboxRepository
import com.obdavex.chat.feature.message.inbox.presentation.MessageViewModel
import com.obdavex.chat.feature.message.inbox.presentation.id
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 1: a message from another user shows in the inbox from the IM store with its last message and
 * unread count, and in the badge; the conversation can be pinned and deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class InboxJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val json = NetworkModule.provideJson()

    /** The IM stack of one signed-in account, wired as the component wires it. */
    private inner class Device(metadata: RequestMetadata) {
        private val online = object : ConnectivityMonitor { override val onlineFlow = MutableStateFlow(true) }
        private val foreground = object : ActiveFlowHolder { override val activeFlow = MutableStateFlow(true) }
        private val policy = ImConnectionPolicy()
        val connection = ImConnectionManager(OkHttpClient(), EnvironmentConfig.instance, online, foreground, ImProtocolCodec(json), policy, ImConnectionKeepAlive(), scope)
        val database = Room.inMemoryDatabaseBuilder(context, ImDatabase::class.java).build()
        private val store = RoomImStore(database, database.messageDao())
        val messages = ImMessageManager(connection, ImProtocolCodec(json), metadata, policy, store, scope)
        val coordinator = ImCoordinator(connection, messages, ImConversationManager(connection, ImProtocolCodec(json), metadata, policy, store, scope))

        suspend fun open(sign: String, userId: String) {
            coordinator.initialize()
            coordinator.openSession(sign, userId)
            withTimeout(15_000) { connection.state.first { it == ConnectionState.Ready } }
        }
    }

    @Test
    fun incomingMessageIsListedPinnedAndDeleted() = runBlocking {
        val network = TestNetwork(context)
        network.sessions.initialize()
        val chat = network.retrofit.create(ChatApi::class.java)
        val metadata = object : RequestMetadata {
            override val platform = "android"; override val channel = "test"; override val versionCode = 103000L
            override val appId = "test"; override val packageName = "com.obdavex.chat"; override val osVersion = "15"
            override val pushToken = ""; override val localeTag = "en"; override val attributionInfo = ""; override val installationId = "test"
        }
        val bob = network.signInAs("inbox-bob@example.com")
        val bobSign = (network.executor.execute { chat.imToken() } as ApiResult.Success).data.token!!
        val alice = network.signInAs("inbox-alice@example.com")
        val aliceSign = (network.executor.execute { chat.imToken() } as ApiResult.Success).data.token!!
        val (bobDevice, aliceDevice) = Device(metadata) to Device(metadata)
        bobDevice.open(bobSign, bob)
        aliceDevice.open(aliceSign, alice)
        bobDevice.messages.sendMessage(MessageContent.Text("hi alice"), ChatTarget.C2cTarget(alice))

        val badges = MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor)
        assertEquals(ApiResult.Success(1), badges.refresh())
        val repository = MessageInboxRepository(network.retrofit.create(MessageListApi::class.java), network.executor, aliceDevice.coordinator, badges)
        val model = MessageViewModel(repository, AppConfigRepository())
        awaitMain { model.uiState.value.visibleConversations.any { it.unreadCount == 1 } }
        val conversation = model.uiState.value.visibleConversations.single()
        assertEquals(ChatTarget.C2cTarget(bob), conversation.target)
        assertEquals(MessageContent.Text("hi alice"), conversation.lastMessage?.element)

        model.togglePinned(conversation)
        awaitMain { model.uiState.value.actionConversationIds.isEmpty() && model.uiState.value.visibleConversations.single().isPinned }

        model.selectConversation(conversation)
        model.confirmDelete()
        awaitMain { model.uiState.value.actionConversationIds.isEmpty() && model.uiState.value.conversations.none { it.id == conversation.id } }
        assertTrue(model.uiState.value.visibleConversations.isEmpty())

        scope.cancel()
        bobDevice.database.close()
        aliceDevice.database.close()
        network.process.cancelAndJoin()
    }
}
