package com.obdavex.chat.feature.message.chat

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.chat.im.ChatTarget
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import app.me.remote.FeaturedMemberApi
import chat.PurchaseState
import com.obdavex.chat.core.im.ImTestDevice
import com.obdavex.chat.core.im.internal.connection.ImConnectionPolicy
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.network.meetFeaturedMemberConditions
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.domain.PaymentSource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What a message costs: a gift with an empty red-bean balance asks for a recharge (the
 * wallet); a message to a featured member goes out with the chat's payment voucher and is paid in
 * red beans, and the server refuses one without it (a call invite needs none). Text, images and
 * gifts go through the screen in ChatScreenTest; voice, video, paid media and the assistant through
 * the ViewModel in ChatViewModelJobTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ChatJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aGiftWithoutRedBeansAsksForRechargeAndAMessageToAFeaturedMemberTakesTheVoucher() = runBlocking {
        val pair = ChatTestPair(context, "chatpay")
        pair.open {
            // Bob becomes a featured member: a woman with a verified avatar applies.
            pair.network.meetFeaturedMemberConditions()
            pair.network.retrofit.create(FeaturedMemberApi::class.java).applyFeaturedMember()
        }
        val (bob, repository) = pair.bob to pair.repository

        // Gifts: listed from the server; with no red beans the purchase asks for a recharge.
        val gifts = (repository.loadChatGifts(forceRefresh = true) as ApiResult.Success).data
        assertEquals(listOf("Rose", "Heart", "Ring"), gifts.map { it.name })
        assertEquals(ApiResult.Success(0), repository.loadRedBeanBalance())
        val purchase = repository.sendGiftPayment(bob, gifts.first().id, 1, PaymentSource.Idle)
        assertTrue(purchase is ApiResult.Success && purchase.data is PurchaseState.RechargeRequired)

        // Paid messages: Bob's chat profile carries the voucher, the chat's send carries it on.
        pair.recharge("chatpay-beans")
        val profile = (repository.loadChatProfile(bob) as ApiResult.Success).data
        assertTrue(profile.paymentVoucher.isNotBlank())
        // A refused send gets no acknowledgement: a second device of Alice's waits 1 s for it.
        val impatient = ImTestDevice(context, pair.scope, policy = ImConnectionPolicy(sendAcknowledgementTimeoutMillis = 1_000))
        impatient.open(pair.imSign(), pair.alice)
        val refused = impatient.messages.sendMessage(MessageContent.Text("no voucher"), ChatTarget.C2cTarget(bob))
        assertEquals(ImMessageStatus.FAILED, refused.status)
        // A call invite is no chat content: it reaches a featured member without the voucher.
        val invite = pair.aliceDevice.messages.sendMessage(MessageContent.Custom("REQ_VIDEOCALL", "{}"), ChatTarget.C2cTarget(bob))
        assertEquals(ImMessageStatus.SENT, invite.status)
        val draft = ImMessage(messageId = "paid", target = ChatTarget.C2cTarget(bob), element = MessageContent.Text("hello"))
        assertTrue(pair.viewModel.messageSender.sendMessage(profile, draft) is ApiResult.Success)
        assertEquals(ApiResult.Success(299), repository.loadRedBeanBalance())
        pair.close()
        impatient.database.close()
    }
}
