package com.obdavex.chat.feature.message.chat

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import app.chat.remote.ChatApi
import app.chat.remote.ChatUploadApi
import app.config.AppConfig
import app.config.AppConfigRepository
import badge.MessageBadgeApi
import chat.PurchaseState
import com.obdavex.chat.core.im.ImTestDevice
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.media.VideoTranscoder
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.badge.data.MessageBadgeRepository
import com.obdavex.chat.feature.message.chat.data.ChatRepository
import com.obdavex.chat.feature.message.chat.data.ChatRepositoryFactory
import com.obdavex.chat.feature.message.chat.data.local.ChatImageLocalStore
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore
import com.obdavex.chat.feature.message.chat.application.ChatMessageSenderFactory
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatResourceUploaderFactory
import com.obdavex.chat.feature.message.signInAs
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 2: two accounts exchange text over the live IM socket, the sender uploads and sends an image,
 * a paid-chat voucher is settled, and a gift with an empty red-bean balance asks for a recharge (the
 * wallet). Voice, video, paid media and the assistant go through the ViewModel in ChatViewModelJobTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ChatJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Test
    fun textAndImageExchangedAndAGiftWithoutRedBeansAsksForRecharge() = runBlocking {
        val network = TestNetwork(context)
        network.sessions.initialize()
        val api = network.retrofit.create(ChatApi::class.java)
        val bob = network.signInAs("chat-bob@example.com")
        val bobSign = (network.executor.execute { api.imToken() } as ApiResult.Success).data.token!!
        val alice = network.signInAs("chat-alice@example.com")
        val aliceSign = (network.executor.execute { api.imToken() } as ApiResult.Success).data.token!!
        val (bobDevice, aliceDevice) = ImTestDevice(context, scope) to ImTestDevice(context, scope)
        bobDevice.open(bobSign, bob)
        aliceDevice.open(aliceSign, alice)
        fun repositoryOf(device: ImTestDevice): ChatRepository = ChatRepositoryFactory.newInstance(
            api, network.executor, device.coordinator,
            MessageBadgeRepository(network.retrofit.create(MessageBadgeApi::class.java), network.executor),
            PaymentRepositoryFactory.newInstance(network.retrofit.create(PaymentApi::class.java), network.executor),
        )
        val aliceChat = repositoryOf(aliceDevice)
        val bobChat = repositoryOf(bobDevice)

        // Text both ways over the IM socket.
        val fromBob = bobDevice.messages.sendMessage(MessageContent.Text("hello alice"), ChatTarget.C2cTarget(alice))
        assertEquals(ImMessageStatus.SENT, fromBob.status)
        val aliceSees = withTimeout(10_000) { aliceChat.observeMessages(ChatTarget.C2cTarget(bob), 20).first { it.isNotEmpty() } }
        assertEquals(MessageContent.Text("hello alice"), aliceSees.single().element)
        aliceDevice.messages.sendMessage(MessageContent.Text("hi bob"), ChatTarget.C2cTarget(bob))
        val bobSees = withTimeout(10_000) { bobChat.observeMessages(ChatTarget.C2cTarget(alice), 20).first { it.size == 2 } }
        assertEquals(MessageContent.Text("hi bob"), bobSees.last().element)
        assertEquals(ApiResult.Success(Unit), aliceChat.markConversationAsRead(ChatTarget.C2cTarget(bob)))

        // An image from a local file: the chat's sender uploads it with the chat signature and sends it by its file id.
        val photo = File(context.cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val config = AppConfigRepository().apply { setConfig(AppConfig(appVersion = "103000")) }
        val preparer = ImageUploadPreparer(context)
        val uploader = ChatResourceUploaderFactory.newInstance(
            context, network.client, network.retrofit.create(ChatUploadApi::class.java), network.executor, config, preparer,
        )
        val sender = ChatMessageSenderFactory.newInstance(
            aliceChat, aliceDevice.coordinator, uploader, ChatImageLocalStore(context, preparer), ChatVideoLocalStore(context), VideoTranscoder(context),
        )
        val bobProfile = (aliceChat.loadChatProfile(bob) as ApiResult.Success).data
        assertEquals(bob, bobProfile.userId)
        val draft = ImMessage(messageId = "draft", target = ChatTarget.C2cTarget(bob), element = MessageContent.Image(fileId = "", localUri = photo.absolutePath))
        val sentImage = (sender.sendMessage(bobProfile, draft) as ApiResult.Success).data.element as MessageContent.Image
        assertTrue(sentImage.fileId.isNotBlank())
        val image = withTimeout(10_000) { bobChat.observeMessages(ChatTarget.C2cTarget(alice), 20).first { it.size == 3 } }.last().element
        assertEquals(sentImage.fileId, (image as MessageContent.Image).fileId)

        // Paid chat: a message to an ordinary account costs nothing, so its voucher's order is settled.
        assertTrue((aliceChat.requestMessagePaymentVoucher(bob) as ApiResult.Success).data.orderSettled)

        // Gifts: listed from the server; with no red beans the purchase asks for a recharge.
        val gifts = (aliceChat.loadChatGifts(forceRefresh = true) as ApiResult.Success).data
        assertEquals(listOf("Rose", "Heart", "Ring"), gifts.map { it.name })
        assertEquals(ApiResult.Success(0), aliceChat.loadRedBeanBalance())
        val purchase = aliceChat.sendGiftPayment(bob, gifts.first().id, 1, PaymentSource.Idle)
        assertTrue(purchase is ApiResult.Success && purchase.data is PurchaseState.RechargeRequired)

        scope.cancel()
        bobDevice.database.close()
        aliceDevice.database.close()
        network.process.cancelAndJoin()
    }
}
