/*
 * Runs the points, cash and task center routes against TestNetwork's server replacement. Balances
 * come from a gift: signInWithGiftedPoints has a second account buy beans and send 20 of gift 1,
 * which leaves the recipient 1000 points. The cash test builds on that by exchanging all 1000
 * points first, then loading the start's config for the customer-service account. Each records
 * list is swapped in by a records state flag inside setContent rather than by navigation, and
 * waits go through shown, which holds until a text appears.
 */
package com.obdavex.chat.feature.me

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.config.AppConfigRepository
import app.login.LoginInitApi
import app.me.remote.CashApi
import app.me.remote.PointsApi
import app.me.remote.TaskCenterApi
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.network.post
import com.obdavex.chat.feature.bootstrap.data.BootstrapRepository
import com.obdavex.chat.feature.me.data.CashRepositoryFactory
import com.obdavex.chat.feature.me.data.PointsRepositoryFactory
import com.obdavex.chat.feature.me.data.TaskCenterRepositoryFactory
import com.obdavex.chat.feature.me.presentation.cash.CashRecordsRoute
import com.obdavex.chat.feature.me.presentation.cash.CashRecordsViewModelFactory
import com.obdavex.chat.feature.me.presentation.cash.CashRoute
import com.obdavex.chat.feature.me.presentation.cash.CashViewModelFactory
import com.obdavex.chat.feature.me.presentation.points.PointRecordsRoute
import com.obdavex.chat.feature.me.presentation.points.PointRecordsViewModel_Factory
import com.obdavex.chat.feature.me.presentation.points.PointsRoute
import com.obdavex.chat.feature.me.presentation.points.PointsViewModel_Factory
import com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterRoute
import com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModel_Factory
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.message.signInAs
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Points, cash and the task center on their screens, through their view models and the server replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PointsCashTasksScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * One TestNetwork per test instance; close cancels its process after each test.
     */
    private val net = TestNetwork(ApplicationProvider.getApplicationContext())

    @After
    fun close() = net.process.cancel()

    /**
     * Waits on the semantics tree rather than asserting, so text that arrives after a network
     * reply is still found.
     */
    private fun shown(text: String) = awaitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Posts a form straight to the server replacement with the current session's token, so each
     * step runs as whoever signed in last; the reply is read as a JSON object.
     */
    private fun post(path: String, vararg fields: Pair<String, String>) = net.server.post(path, runBlocking { net.sessions.token() }, *fields)

    /** Signs in [email] and has another account buy red beans and send it a gift worth 1000 points. */
    private fun signInWithGiftedPoints(email: String) = runBlocking {
        val me = net.signInAs(email)
        val fan = net.signInAs("fan-$email")
        // The fan is the signed-in account here, so the bean purchase, the gift order and its
        // charge are all paid by the fan.
        net.server.setPurchasePaid(fan, "beans-$fan", "beans_300")
        post("pay/google/verificationPay", "purchaseToken" to "beans-$fan")
        val order = post("pay/unified/order", "payBizType" to "GIFT", "params[userNum]" to me, "params[giftId]" to "1", "params[count]" to "20")
        // The order number is read from map.apiPayRequestOrderBean.bizOrderNo and then charged to
        // the RED_BEANS account.
        val orderNo = order["map"]!!.jsonObject["apiPayRequestOrderBean"]!!.jsonObject["bizOrderNo"]!!.jsonPrimitive.content
        post("pay/unified/charges", "bizOrderNo" to orderNo, "accountType" to "RED_BEANS")
        // Signing in as the recipient again makes it the session the screens run under.
        net.signIn(email)
    }

    @Test
    fun pointsShowTheBalanceExchangeForCashAndListTheRecords() {
        signInWithGiftedPoints("points-screen@example.com")
        val repository = PointsRepositoryFactory.newInstance(net.retrofit.create(PointsApi::class.java), net.executor)
        val points = PointsViewModel_Factory.newInstance(repository)
        // records is compose state, so setting it from the Records callback swaps the balance
        // screen for the records screen.
        var records by mutableStateOf(false)
        compose.setContent {
            if (records) PointRecordsRoute({}, PointRecordsViewModel_Factory.newInstance(repository))
            else PointsRoute({}, { records = true }, points)
        }
        shown("1000")
        // The first option the balance allows is chosen on load; the exchange refreshes the balance.
        assertEquals(1000, points.uiState.value.selectedPoints)
        // hasClickAction picks the button out of the nodes that carry the text Exchange.
        compose.onNode(hasText("Exchange") and hasClickAction()).performScrollTo().performClick()
        shown("Exchange successful")
        // After exchanging 1000 of 1000 points the balance reads 0.
        shown("0")
        // Beyond the balance the server refuses the exchange with its own text.
        assertEquals("not enough points", ((runBlocking { repository.exchange(1000) } as ApiResult.Failure).error as ApiError.Failure).message)
        compose.onNodeWithText("Records").performClick()
        shown("Exchanged for cash")
        compose.onNodeWithText("-1000").assertExists()
        // The records hold both sides: +1000 from the gift and -1000 from the exchange.
        compose.onNodeWithText("+1000").assertExists()
    }

    @Test
    fun cashShowsTheEarningsHandsAWithdrawalToCustomerServiceAndListsTheRecords() {
        signInWithGiftedPoints("cash-screen@example.com")
        // Exchanging the 1000 points gives the cash balance of 10.00 asserted below.
        runBlocking { PointsRepositoryFactory.newInstance(net.retrofit.create(PointsApi::class.java), net.executor).exchange(1000) }
        // The customer-service account comes from the start's config, as the app loads it.
        val config = AppConfigRepository()
        // Loading the bootstrap fills config, from which the cash view model takes the
        // customer-service user the withdrawal chat opens with.
        runBlocking { BootstrapRepository(net.retrofit.create(LoginInitApi::class.java), net.executor, net.metadata, config).load() }
        val repository = CashRepositoryFactory.newInstance(net.retrofit.create(CashApi::class.java), net.executor)
        val cash = CashViewModelFactory.newInstance(repository, config)
        val chats = mutableListOf<String>()
        var records by mutableStateOf(false)
        compose.setContent {
            if (records) CashRecordsRoute({}, CashRecordsViewModelFactory.newInstance(repository))
            else CashRoute({}, { records = true }, { chats += it }, cash)
        }
        shown("50.00")
        assertEquals("10.00", cash.state.value.account!!.balance)
        // 50.00 is beyond the balance: tapping it keeps 10.00 chosen.
        compose.onNodeWithText("50.00").performClick()
        // The tap beyond the balance leaves the selection at 10.00, the whole balance.
        assertEquals("10.00", cash.state.value.selectedAmount)
        compose.onNode(hasText("Withdraw") and hasClickAction()).performClick()
        compose.onNodeWithText("Your withdrawal request has been submitted.").assertExists()
        compose.onNodeWithText("OK").performClick()
        // OK opened exactly one chat, with the configured customer-service user.
        assertEquals(listOf(config.config.value!!.customerServiceUserNum), chats)
        compose.onNodeWithText("Records").performClick()
        shown("Exchanged from points")
        // The cash records show the exchange's +10.00.
        compose.onNodeWithText("+10.00").assertExists()
    }

    @Test
    fun taskCenterOpensTheTabATaskNamesAndClaimsAFinishedTasksReward() {
        runBlocking { net.signIn("tasks-screen@example.com") }
        val model = TaskCenterViewModel_Factory.newInstance(TaskCenterRepositoryFactory.newInstance(net.retrofit.create(TaskCenterApi::class.java), net.executor))
        val opened = mutableListOf<String>()
        compose.setContent {
            // Callbacks in order: back, Home tab, edit profile, chats, publisher.
            TaskCenterRoute({}, { opened += "home" }, { opened += "editProfile" }, { opened += "chats" }, { opened += "publisher" }, model)
        }
        shown("Complete your profile")
        // Task 1 is not done yet: its button opens the Home tab, where it is done.
        compose.onAllNodesWithText("Go")[0].performClick()
        assertEquals(listOf("home"), opened)
        // Its reward is refused with the server's text.
        model.setPendingReward(model.uiState.value.tasks.first())
        model.claimReward()
        shown("task not finished")
        // Clears the refused claim's state before the later claim.
        model.resetClaiming()

        // Registering with an avatar finishes it; back on the screen the list reloads.
        post("user/info/update", "updateType" to "11", "nick" to "Tess", "gender" to "B", "birthday" to "1990-01-01", "avatar" to "http://img/a.jpg")
        // refresh reloads the list so the finished task shows its Claim button.
        model.refresh()
        shown("Claim")
        compose.onNodeWithText("Claim").performClick()
        // The second Claim is the dialog's button, told apart from the list's by its dialog
        // ancestor.
        compose.onNode(hasText("Claim") and hasAnyAncestor(isDialog())).performClick()
        shown("Reward claimed")
        // After the reward the task's button reads Claimed.
        shown("Claimed")
    }
}
