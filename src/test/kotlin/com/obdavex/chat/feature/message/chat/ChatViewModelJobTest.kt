package com.obdavex.chat.feature.message.chat

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.MessageContent
import app.chat.remote.ChatApi
import app.chat.remote.ChatUploadApi
import app.config.AppConfig
import app.config.AppConfigRepository
import badge.MessageBadgeApi
import com.obdavex.chat.core.localization.AndroidAppLocaleManager
import com.obdavex.chat.core.media.AlphaVideoAssetCache
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.VideoTranscoder
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.feature.message.ImTestDevice
import com.obdavex.chat.feature.message.awaitMain
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.call.data.CallRepository
import com.obdavex.chat.feature.message.chat.application.ChatMessageSenderFactory
import com.obdavex.chat.feature.message.chat.data.ChatRepositoryFactory
import com.obdavex.chat.feature.message.chat.data.ChatTipsStore
import com.obdavex.chat.feature.message.chat.data.local.ChatImageLocalStore
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatResourceUploaderFactory
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatVideoDownloader
import com.obdavex.chat.feature.message.chat.presentation.ChatViewModelFactory
import com.obdavex.chat.feature.message.signInAs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import remote.CallApi

/** Job 2 through the chat screen's ViewModel: open a chat with another account, send a text, get the reply over the IM socket. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ChatViewModelJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Test
    fun openChatSendTextAndReceiveTheReply() = runBlocking {
        val network = TestNetwork(context)
        network.sessions.initialize()
        val api = network.retrofit.create(ChatApi::class.java)
        val bob = network.signInAs("chatvm-bob@example.com")
        val bobSign = (network.executor.execute { api.imToken() } as ApiResult.Success).data.token!!
        val alice = network.signInAs("chatvm-alice@example.com")
        val aliceSign = (network.executor.execute { api.imToken() } as ApiResult.Success).data.token!!
        val (bobDevice, aliceDevice) = ImTestDevice(context, scope) to ImTestDevice(context, scope)
        bobDevice.open(bobSign, bob)
        aliceDevice.open(aliceSign, alice)

        val repository = ChatRepositoryFactory.newInstance(
            api, network.executor, aliceDevice.coordinator,
            MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor),
            PaymentRepositoryFactory.newInstance(network.retrofit.create(PaymentApi::class.java), network.executor),
        )
        val config = AppConfigRepository().apply { setConfig(AppConfig(appVersion = "103000")) }
        val preparer = ImageUploadPreparer(context)
        val uploader = ChatResourceUploaderFactory.newInstance(
            context, network.client, network.retrofit.create(ChatUploadApi::class.java), network.executor, config, preparer,
        )
        val sender = ChatMessageSenderFactory.newInstance(
            repository, aliceDevice.coordinator, uploader, ChatImageLocalStore(context, preparer), ChatVideoLocalStore(context), VideoTranscoder(context),
        )
        val model = ChatViewModelFactory.newInstance(
            repository, sender, config,
            ChatVideoDownloader(network.client, ChatVideoLocalStore(context), aliceDevice.coordinator),
            AlphaVideoAssetCache(context, network.client, config, EnvironmentConfig.current()),
            AndroidAppLocaleManager(),
            CallRepository(network.retrofit.create(CallApi::class.java), network.executor),
            aliceDevice.messages, ChatTipsStore(context),
        )

        model.initialize(bob, null, false)
        model.onResume()
        awaitMain { model.uiState.value.profile?.userId == bob }
        model.updateDraft("hello bob")
        model.sendText()
        // The sent message reaches the list from the IM store; the draft clears once the send is acknowledged.
        awaitMain { !model.uiState.value.isSending }
        assertEquals("", model.uiState.value.draft)
        awaitMain { model.uiState.value.messages.any { it.isSelf && it.element == MessageContent.Text("hello bob") } }

        bobDevice.messages.sendMessage(MessageContent.Text("hi alice"), ChatTarget.C2cTarget(alice))
        awaitMain { model.uiState.value.messages.any { !it.isSelf && it.element == MessageContent.Text("hi alice") } }

        scope.cancel()
        bobDevice.database.close()
        aliceDevice.database.close()
        network.process.cancelAndJoin()
    }
}
