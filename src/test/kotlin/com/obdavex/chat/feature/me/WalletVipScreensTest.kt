/*
 * Drives the wallet, VIP and featured member screens under Robolectric against a local
 * TestNetwork. Each test signs in, builds a view model over repositories that share that network's
 * Retrofit and executor, composes the screen's route, and then both clicks nodes and reads the
 * model's uiState. The fields build one payment repository, a payment coordinator over a router,
 * and a Play billing gateway, and the wallet and VIP tests both use them. Waits on screen text go
 * through shows, and waits on model state go through awaitUntil. After each test, close cancels
 * the network's process.
 */
package com.obdavex.chat.feature.me

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.config.AgreementLinks
import app.config.AppConfig
import app.config.AppConfigRepository
import app.me.remote.FeaturedMemberApi
import app.me.remote.RedBeanApi
import app.me.remote.VipPriceApi
import app.payment.PaymentRedirector
import app.wechatpay.AppIdStore
import app.wechatpay.WeChatPaymentLauncher
import com.obdavex.chat.R
import com.obdavex.chat.core.attribution.NoOpAttributionReporter
import com.obdavex.chat.core.localization.AndroidAppLocaleManager
import com.obdavex.chat.core.network.meetFeaturedMemberConditions
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.payment.TestPlay
import com.obdavex.chat.core.payment.application.GooglePlayRechargeCoordinatorFactory
import com.obdavex.chat.core.payment.application.GooglePlaySubscriptionCoordinatorFactory
import com.obdavex.chat.core.payment.application.PaymentCoordinatorFactory
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.core.payment.onTestPlay
import com.obdavex.chat.core.payment.platform.alipay.AlipayPaymentLauncher
import com.obdavex.chat.core.payment.platform.googleplay.AndroidGooglePlayBillingGatewayFactory
import com.obdavex.chat.feature.me.data.FeaturedMemberRepositoryFactory
import com.obdavex.chat.feature.me.data.VipRepositoryFactory
import com.obdavex.chat.feature.me.data.WalletRepositoryFactory
import com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberRoute
import com.obdavex.chat.feature.me.presentation.featuredmember.FeaturedMemberViewModel_Factory
import com.obdavex.chat.feature.me.presentation.vip.VipRoute
import com.obdavex.chat.feature.me.presentation.vip.VipViewModelFactory
import com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsRoute
import com.obdavex.chat.feature.me.presentation.wallet.WalletRecordsViewModelFactory
import com.obdavex.chat.feature.me.presentation.wallet.WalletRoute
import com.obdavex.chat.feature.me.presentation.wallet.WalletViewModelFactory
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.message.signInAs
import distribution.DistributionChannelProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import payment2.PaymentRouter

/**
 * The wallet, VIP and featured member screens through their view models, built as their factories build them. A wait
 * on view-model state alone runs the main looper (awaitUntil): a reply that comes after the screen went idle is
 * handed to the view model there, and compose's waitUntil, unless its condition reads nodes, never runs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class WalletVipScreensTest {
    /**
     * Hosts each test's setContent in a bare ComponentActivity, so only the route that the test
     * composes is on screen.
     */
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * JUnit builds a fresh test instance for every test method, so each test gets its own network,
     * and close cancels its process.
     */
    private val net = TestNetwork(context)
    /**
     * The payment coordinator and both Play coordinators share this one repository, so all of them
     * reach the same PaymentApi through the same executor.
     */
    private val payments = PaymentRepositoryFactory.newInstance(net.retrofit.create(PaymentApi::class.java), net.executor)
    /**
     * Routes through the Alipay and WeChat launchers and the redirector, and is passed to the
     * wallet and VIP models beside their Play coordinator.
     */
    private val gateway = PaymentCoordinatorFactory.newInstance(
        payments,
        PaymentRouter(AlipayPaymentLauncher(), WeChatPaymentLauncher(context, AppIdStore(context)), PaymentRedirector()),
    )
    /**
     * Shared by the recharge and subscription coordinators. The VIP test leaves it as built, while
     * the wallet test calls onTestPlay on it partway through, after the failed purchase.
     */
    private val billing = AndroidGooglePlayBillingGatewayFactory.newInstance(context)

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    fun close() = net.process.cancel()

    /**
     * Polls the semantics tree for up to 10 000 ms until at least one node has exactly this text.
     * Compose's waitUntil throws once the time runs out, so a missing text fails the test.
     */
    private fun shows(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * One test covers the whole flow because the balance and the records carry the state of every
     * earlier purchase.
     */
    @Test
    fun walletShowsBalanceAndPackagesAnUnpaidPurchaseShowsTheCodesMessageAndAPaidOneLandsInTheRecords() {
        // The account number is kept so that the server can be told which of this user's purchase
        // tokens are paid.
        val userNum = runBlocking { net.signInAs("wallet-screen@example.com") }
        // The same repository also backs the records model built later, so the records screen
        // reads the wallet this test recharged.
        val wallet = WalletRepositoryFactory.newInstance(net.retrofit.create(RedBeanApi::class.java), net.executor)
        val model = WalletViewModelFactory.newInstance(
            wallet, DistributionChannelProvider(), gateway,
            GooglePlayRechargeCoordinatorFactory.newInstance(payments, billing, net.sessions, NoOpAttributionReporter.INSTANCE),
        )
        // Compose state, so when onOpenRecords flips it, the content recomposes into the records
        // route; a plain var would leave the wallet on screen.
        var records by mutableStateOf(false)
        compose.setContent {
            // The records route gets its own view model over the shared wallet repository.
            if (records) WalletRecordsRoute(onBack = {}, model = WalletRecordsViewModelFactory.newInstance(wallet))
            else WalletRoute(onBack = {}, onOpenRecords = { records = true }, model = model)
        }
        // The products list is empty until the wallet loads, so indexing it before this wait would
        // fail.
        awaitUntil { model.uiState.value.wallet.products.isNotEmpty() }
        // The product at selectedProductIndex is the one every click on the recharge button buys.
        val product = model.uiState.value.wallet.products[model.uiState.value.selectedProductIndex]
        compose.onNodeWithText(product.title).assertExists()
        // The balance is a string, and a new account starts at "0".
        assertEquals("0", model.uiState.value.wallet.balance)

        // No Play store: the purchase fails without a server message, so the code's own text shows.
        compose.onNodeWithText(context.getString(R.string.wallet_recharge)).performClick()
        // Only the text is awaited; the model's state after the failure is not checked.
        shows(context.getString(R.string.payment_failed))

        // A purchase the test marks paid is verified by the server, which adds the red beans, and the
        // pack is consumed. Play fails the first consume: the next recharge verifies the owned pack again
        // (the server adds nothing) and consumes it, and the same pack bought again adds them again.
        billing.onTestPlay()
        TestPlay.reset()
        TestPlay.product = product.productId
        // Only the first token is listed, so the later token consumes normally.
        TestPlay.failingConsumes += "wallet-screen-paid"
        // In the first pass the first token is marked paid and bought, and the server credits the
        // quantity, but the consume fails. In the second pass add returns false, so the server is
        // not told again, and the owned pack is verified again and consumed. In the third pass a
        // new token is marked paid and bought. The result is two launches, two consumes and twice
        // the quantity credited.
        for (token in listOf("wallet-screen-paid", "wallet-screen-paid", "wallet-screen-paid-again")) {
            TestPlay.nextToken = token
            // Set.add returns false for a token already present, so the server marks each token
            // paid only once.
            if (TestPlay.paidTokens.add(token)) net.server.setPurchasePaid(userNum, token, product.productId)
            compose.onNodeWithText(context.getString(R.string.wallet_recharge)).performClick()
            // Each pass waits for the purchase to end before looking for the success text and
            // clicking again, so no click lands during a running purchase.
            awaitUntil { !model.uiState.value.isPurchasing }
            shows(context.getString(R.string.payment_success))
        }
        // For example, a pack of 100 gives "200": the second verification of the first token adds
        // nothing.
        awaitUntil { model.uiState.value.wallet.balance == (2 * product.quantity).toString() }
        assertEquals(listOf(product.productId, product.productId), TestPlay.launched)
        assertEquals(listOf("wallet-screen-paid", "wallet-screen-paid-again"), TestPlay.consumed)

        // Flips records through onOpenRecords, which swaps the route.
        compose.onNodeWithText(context.getString(R.string.wallet_records_entry)).performClick()
        // A credited purchase shows in the records with a plus sign and its quantity.
        shows("+${product.quantity}")
        // Two records match "Recharge", one for each token the server credited.
        assertEquals(2, compose.onAllNodesWithText("Recharge").fetchSemanticsNodes().size)
    }

    /**
     * Shows the plans from the server, then tries to subscribe with the billing gateway as built.
     */
    @Test
    fun vipShowsThePricesAndASubscriptionWithoutAPlayStoreIsNotPaid() {
        // signIn alone is enough here, because no account number is needed.
        runBlocking { net.signIn("vip-screen@example.com") }
        val model = VipViewModelFactory.newInstance(
            VipRepositoryFactory.newInstance(net.retrofit.create(VipPriceApi::class.java), net.executor),
            DistributionChannelProvider(), gateway,
            GooglePlaySubscriptionCoordinatorFactory.newInstance(payments, billing, net.sessions, NoOpAttributionReporter.INSTANCE),
        )
        compose.setContent { VipRoute(onBack = {}, model = model) }
        // The page stays null until the prices arrive, and the plan asserts below read it.
        awaitUntil { model.uiState.value.page != null }
        val plans = model.uiState.value.page!!.plans
        // The descriptions come from the server in this order.
        assertEquals(listOf("30 days", "90 days", "365 days"), plans.map { it.description })
        // The first plan's price2 must be rendered somewhere on screen.
        compose.onNodeWithText(plans.first().price2).assertExists()
        // The plan id that is selected before any click.
        assertEquals("2", model.uiState.value.selectedPlanId)

        // Buying asks for the agreement first; agreeing goes on to Google Play, which this device lacks.
        compose.onNodeWithText(context.getString(R.string.vip_purchase)).performClick()
        compose.onNodeWithText(context.getString(R.string.vip_agree_and_continue)).performClick()
        // The failure shows as text instead of a subscription.
        shows(context.getString(R.string.vip_unavailable_google_play))
        // An empty expirationDate shows that the failed subscription was not recorded.
        assertEquals("", model.uiState.value.page!!.expirationDate)
    }

    /**
     * Checks the server's refusal through the repository, meets the conditions, applies on screen,
     * and then saves the prices once the review has passed.
     */
    @Test
    fun featuredMemberAppliesOnceTheConditionsAreMetThenSetsItsPrices() {
        // Given to the model as the customer service user number, and expected back unchanged from
        // the contact callback.
        val serviceUser = "100000"
        // The repository is used directly before the model exists, so the refusal is checked
        // without the screen.
        val repository = FeaturedMemberRepositoryFactory.newInstance(net.retrofit.create(FeaturedMemberApi::class.java), net.executor)
        runBlocking {
            net.signIn("featured-screen@example.com")
            // Until the conditions are met the server refuses the application with its text.
            assertEquals("you don't meet the conditions yet", ((repository.apply() as ApiResult.Failure).error as ApiError.Failure).message)
            // A woman with a verified avatar meets the server's conditions.
            net.meetFeaturedMemberConditions()
        }
        // The config repository is filled in before the model is built, so the model can read the
        // customer service number from it.
        val model = FeaturedMemberViewModel_Factory.newInstance(
            repository,
            AppConfigRepository().apply { setConfig(AppConfig(customerServiceUserNum = serviceUser)) },
            AgreementLinks(EnvironmentConfig.instance, AndroidAppLocaleManager()),
        )
        // Collects every user number that the route passes to onContactCustomerService.
        val chats = mutableListOf<String>()
        compose.setContent {
            FeaturedMemberRoute(onBack = {}, onOpenEditProfile = {}, onAction = {}, onContactCustomerService = { chats += it }, model = model)
        }
        // Waits for canApply, because the conditions were met only just before the model was
        // created.
        awaitUntil { model.uiState.value.member?.canApply == true }
        // The introduction, then the conditions, each with its own apply button.
        compose.onNodeWithText(context.getString(R.string.featured_apply_now)).performScrollTo().performClick()
        compose.onNodeWithText("Avatar verified").assertExists()
        compose.onNodeWithText(context.getString(R.string.featured_apply_now)).performScrollTo().performClick()
        // After the application is sent, the screen shows the reviewing state.
        shows(context.getString(R.string.featured_reviewing_title))
        compose.onNodeWithText(context.getString(R.string.featured_contact_customer_service)).performClick()
        // One click gives exactly one callback, carrying the configured number.
        assertEquals(listOf(serviceUser), chats)

        // Once the review has passed, the member sets the price of a chat and saves it.
        model.retryLoad()
        // The save button appears only once the reloaded member has passed review.
        shows(context.getString(R.string.featured_save_settings))
        // Several nodes read "Level 2", so the first one is taken.
        compose.onAllNodesWithText("Level 2")[0].performClick()
        compose.onNodeWithText(context.getString(R.string.featured_save_settings)).performScrollTo().performClick()
        shows(context.getString(R.string.visual_featured_member_settings_saved))
    }
}
