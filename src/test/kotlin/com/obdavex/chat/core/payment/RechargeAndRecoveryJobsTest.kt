/*
 * Drives the recharge and subscription coordinators end to end. They use a PaymentRepository over
 * the real PaymentApi on PaymentRig's network, and a billing gateway whose client onTestPlay swaps
 * for TestBillingClient. Each test signs in and launches the same purchase twice, first with an
 * unpaid token and then with a token marked paid both in TestPlay and on the local server. It then
 * checks the PaymentState returned and what the billing client recorded. TestPlay is a global
 * object, so reset runs before each test to clear what the previous one left.
 */
package com.obdavex.chat.core.payment

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.obdavex.chat.core.attribution.NoOpAttributionReporter
import com.obdavex.chat.core.payment.application.GooglePlayRechargeCoordinatorFactory
import com.obdavex.chat.core.payment.application.GooglePlaySubscriptionCoordinatorFactory
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.core.payment.domain.GooglePlayRechargeRequest
import com.obdavex.chat.core.payment.domain.GooglePlaySubscriptionRequest
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.platform.googleplay.AndroidGooglePlayBillingGatewayFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment.PaymentState

/**
 * A recharge or a subscription goes through the coordinator to the billing client; unpaid it stays
 * pending, paid it is verified with the server, then a red-bean pack is consumed (so it can be bought again) and a
 * subscription acknowledged. The recovery of owned purchases is in PurchaseRecoveryJobTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RechargeAndRecoveryJobsTest {
    private val rig = PaymentRig(ApplicationProvider.getApplicationContext())
    private val repository = PaymentRepositoryFactory.newInstance(rig.retrofit.create(PaymentApi::class.java), rig.executor)
    /**
     * onTestPlay replaces the gateway's billing client, so every billing call below lands in
     * TestPlay's lists.
     */
    private val billing = AndroidGooglePlayBillingGatewayFactory.newInstance(rig.context).onTestPlay()
    private val coordinator = GooglePlayRechargeCoordinatorFactory.newInstance(repository, billing, rig.sessions, NoOpAttributionReporter.INSTANCE)
    private val subscriptions = GooglePlaySubscriptionCoordinatorFactory.newInstance(repository, billing, rig.sessions, NoOpAttributionReporter.INSTANCE)

    @Before
    fun reset() {
        TestPlay.reset()
        // reset restores productType to INAPP but leaves product alone, so the product is set
        // here; the subscription test then overrides both.
        TestPlay.product = "beans_60"
    }

    @Test
    fun rechargeStaysPendingUntilPaidThenIsVerifiedAndConsumed() = runBlocking {
        val userNum = rig.signIn("recharge@example.com")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val request = GooglePlayRechargeRequest(redBeansId = "1", productId = "beans_60")

        // launchBillingFlow reads nextToken; because this token is not in paidTokens, the purchase
        // comes back unpaid and is not stored as owned.
        TestPlay.nextToken = "unpaid-1"
        val unpaid = coordinator.launchPurchase(activity, request)
        assertEquals(listOf("beans_60"), TestPlay.launched)
        assertTrue(unpaid.toString(), (unpaid as? ApiResult.Success)?.data is PaymentState.Pending)
        // A pending purchase must not be consumed.
        assertEquals(emptyList<String>(), TestPlay.consumed)

        TestPlay.nextToken = "paid-1"
        // A paid purchase needs both sides: TestPlay must treat the token as paid, and the server
        // must record the same token for this user and product.
        TestPlay.paidTokens += "paid-1"
        rig.server.setPurchasePaid(userNum, "paid-1", "beans_60")
        val paid = coordinator.launchPurchase(activity, request)
        assertTrue(paid.toString(), (paid as? ApiResult.Success)?.data is PaymentState.Settled)
        // Only the paid token is consumed, which shows the unpaid one was never consumed along the
        // way.
        assertEquals(listOf("paid-1"), TestPlay.consumed)
    }

    @Test
    fun subscriptionStaysPendingUntilPaidThenIsVerifiedAndAcknowledged() = runBlocking {
        val userNum = rig.signIn("vip@example.com")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TestPlay.product = "vip_30"
        // With SUBS, TestBillingClient keeps and queries purchases in ownedSubscriptions, and
        // consume refuses them.
        TestPlay.productType = BillingClient.ProductType.SUBS
        val request = GooglePlaySubscriptionRequest(priceId = "1", productId = "vip_30", basePlanId = "monthly", offerToken = "offer-monthly")

        TestPlay.nextToken = "vip-unpaid"
        val unpaid = subscriptions.launchPurchase(activity, request)
        assertTrue(unpaid.toString(), (unpaid as? ApiResult.Success)?.data is PaymentState.Pending)

        TestPlay.nextToken = "vip-paid"
        TestPlay.paidTokens += "vip-paid"
        rig.server.setPurchasePaid(userNum, "vip-paid", "vip_30")
        val paid = subscriptions.launchPurchase(activity, request)
        assertTrue(paid.toString(), (paid as? ApiResult.Success)?.data is PaymentState.Settled)
        // Both launches reach the billing flow, but only the paid subscription is acknowledged.
        assertEquals(listOf("vip_30", "vip_30"), TestPlay.launched)
        assertEquals(listOf("vip-paid"), TestPlay.acknowledged)
    }
}
