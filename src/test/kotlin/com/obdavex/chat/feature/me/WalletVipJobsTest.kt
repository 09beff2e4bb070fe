package com.obdavex.chat.feature.me

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.me.remote.RedBeanApi
import app.me.remote.VipPriceApi
import app.payment.PaymentRedirector
import app.wechatpay.AppIdStore
import app.wechatpay.WeChatPaymentLauncher
import com.obdavex.chat.core.attribution.NoOpAttributionReporter
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.payment.application.GooglePlayRechargeCoordinatorFactory
import com.obdavex.chat.core.payment.application.GooglePlaySubscriptionCoordinatorFactory
import com.obdavex.chat.core.payment.domain.GooglePlaySubscriptionRequest
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.application.PaymentCoordinatorFactory
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.core.payment.platform.alipay.AlipayPaymentLauncher
import com.obdavex.chat.core.payment.platform.googleplay.AndroidGooglePlayBillingGatewayFactory
import com.obdavex.chat.feature.me.data.VipRepositoryFactory
import com.obdavex.chat.feature.me.data.WalletRepositoryFactory
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.presentation.wallet.PaymentResult
import com.obdavex.chat.feature.me.presentation.wallet.WalletViewModelFactory
import com.obdavex.chat.core.network.awaitUntil
import distribution.DistributionChannelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment2.PaymentRouter

/** Wallet and VIP purchases through their view models, the payment services and the served billing client. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WalletVipJobsTest {
    private val net = TestNetwork(ApplicationProvider.getApplicationContext())
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val payments = PaymentRepositoryFactory.newInstance(net.retrofit.create(PaymentApi::class.java), net.executor)
    private val gateway = PaymentCoordinatorFactory.newInstance(
        payments,
        PaymentRouter(AlipayPaymentLauncher(), WeChatPaymentLauncher(context, AppIdStore(context)), PaymentRedirector()),
    )
    private val billing = AndroidGooglePlayBillingGatewayFactory.newInstance(context)

    @After
    fun close() = net.process.cancel()

    @Test
    fun buyingRedBeansThroughGooglePlayStaysUnpaidAndTheCodesMessageShows() = runBlocking<Unit> {
        net.signIn("wallet-buy@example.com")
        val recharge = GooglePlayRechargeCoordinatorFactory.newInstance(payments, billing, net.sessions, NoOpAttributionReporter.INSTANCE)
        val model = WalletViewModelFactory.newInstance(
            WalletRepositoryFactory.newInstance(net.retrofit.create(RedBeanApi::class.java), net.executor),
            DistributionChannelProvider(), gateway, recharge,
        )
        awaitUntil { model.uiState.value.wallet.products.isNotEmpty() }
        assertEquals(PaymentMethod.GooglePlay, model.uiState.value.selectedPaymentMethod)
        val event = async(Dispatchers.Default) { model.events.first() }
        model.recharge(Robolectric.buildActivity(Activity::class.java).setup().get())
        awaitUntil { event.isCompleted }
        // Unpaid: no message from the server, so the screen shows the code's own failure text.
        assertEquals(PaymentResult.PaymentFailed(null), event.getCompleted())
        assertFalse(model.uiState.value.isPurchasing)
        model.reload()
        awaitUntil { model.uiState.value.wallet.products.isNotEmpty() }
        assertEquals("0", model.uiState.value.wallet.balance)
    }

    @Test
    fun vipPricesLoadAndTheSubscriptionThroughTheBillingClientStaysUnpaid() = runBlocking<Unit> {
        net.signIn("vip-buy@example.com")
        val vip = VipRepositoryFactory.newInstance(net.retrofit.create(VipPriceApi::class.java), net.executor)
        val page = (vip.loadPage() as ApiResult.Success).data
        val plan = page.plans.first()
        assertEquals("vip_", plan.productId.take(4))
        assertEquals("", page.expirationDate)
        val subscriptions = GooglePlaySubscriptionCoordinatorFactory.newInstance(payments, billing, net.sessions, NoOpAttributionReporter.INSTANCE)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = subscriptions.launchPurchase(activity, GooglePlaySubscriptionRequest(priceId = plan.id, productId = plan.productId, basePlanId = "monthly", offerToken = "offer-monthly"))
        // No Play store: the billing client's connection fails, nothing is paid and the server keeps the account without VIP.
        assertTrue(result.toString(), result is ApiResult.Failure)
        assertEquals("", ((vip.loadPage() as ApiResult.Success).data).expirationDate)
    }
}
