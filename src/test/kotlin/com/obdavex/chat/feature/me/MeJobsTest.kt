package com.obdavex.chat.feature.me

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.me.remote.AuthListApi
import app.me.remote.AvatarAuthApi
import app.me.remote.RealNameAuthApi
import app.me.remote.CashApi
import app.me.remote.FeaturedMemberApi
import app.me.remote.PointsApi
import app.me.remote.RedBeanApi
import app.me.remote.TaskCenterApi
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.feature.me.data.AvatarVerificationRepository
import com.obdavex.chat.feature.me.data.CashRepository
import com.obdavex.chat.feature.me.data.IdentityVerificationRepository
import com.obdavex.chat.feature.me.data.FeaturedMemberRepository
import com.obdavex.chat.feature.me.data.PointsRepository
import com.obdavex.chat.feature.me.data.ProfileAuthenticationRepository
import com.obdavex.chat.feature.me.data.TaskCenterRepository
import com.obdavex.chat.feature.me.data.WalletRepository
import com.obdavex.chat.feature.me.presentation.points.PointsViewModel
import com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterEvent
import com.obdavex.chat.feature.me.presentation.taskcenter.TaskCenterViewModel
import com.obdavex.chat.feature.me.model.FeaturedMemberStatus
import com.obdavex.chat.feature.me.model.FeaturedPriceType
import com.obdavex.chat.feature.me.model.TaskDestination
import com.obdavex.chat.core.network.awaitUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The Me tab's jobs through its view models and repositories, against the server replacement. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class MeJobsTest {
    private val net = TestNetwork(ApplicationProvider.getApplicationContext())

    @After
    fun close() = net.process.cancel()

    private inline fun <reified T> api(): T = net.retrofit.create(T::class.java)

    @Test
    fun pointsLoadAndAnExchangeBeyondTheBalanceIsRefusedWithTheServersText() = runBlocking<Unit> {
        net.signIn("me-points@example.com")
        val repository = PointsRepository(api<PointsApi>(), net.executor)
        val model = PointsViewModel(repository)
        awaitUntil { model.uiState.value.summary != null }
        assertEquals("0", model.uiState.value.summary!!.balance)
        assertTrue(model.uiState.value.summary!!.exchangeOptions.none { it.canSelect })
        val refused = repository.exchange(1000) as ApiResult.Failure
        assertEquals("not enough points", (refused.error as ApiError.Failure).message)
        assertTrue((repository.loadRecords(1, 10) as ApiResult.Success).data.isEmpty())
    }

    @Test
    fun cashShowsBalanceOptionsAndRecords() = runBlocking<Unit> {
        net.signIn("me-cash@example.com")
        val repository = CashRepository(api<CashApi>(), net.executor)
        val account = (repository.loadAccount() as ApiResult.Success).data
        assertEquals("0.00", account.balance)
        // With an empty balance the server offers no option the code lets the user withdraw.
        assertEquals(3, account.withdrawalOptions.size)
        assertTrue(account.withdrawalOptions.none { it.canSelect })
        assertTrue((repository.loadRecords(1, 10) as ApiResult.Success).data.isEmpty())
    }

    @Test
    fun taskCenterListsTasksRefusesAnUnfinishedClaimAndNamesTheTabToOpen() = runBlocking<Unit> {
        net.signIn("me-tasks@example.com")
        val model = TaskCenterViewModel(TaskCenterRepository(api<TaskCenterApi>(), net.executor))
        model.refresh()
        awaitUntil { model.uiState.value.tasks.isNotEmpty() }
        val first = model.uiState.value.tasks.first()
        assertEquals(TaskDestination.Home, first.destination)
        model.setPendingReward(first)
        val event = async(Dispatchers.Default) { model.events.first() }
        model.claimReward()
        awaitUntil { event.isCompleted }
        assertEquals("task not finished", (event.getCompleted() as TaskCenterEvent.ClaimFailed).message)
    }

    @Test
    fun featuredMemberShowsTheConditionsAndAnApplicationThatMissesThemIsRefused() = runBlocking<Unit> {
        net.signIn("me-featured@example.com")
        val repository = FeaturedMemberRepository(api<FeaturedMemberApi>(), net.executor)
        val member = (repository.load() as ApiResult.Success).data
        assertEquals(FeaturedMemberStatus.NotApplied, member.status)
        assertFalse(member.canApply)
        assertEquals(listOf(FeaturedPriceType.Text, FeaturedPriceType.Voice, FeaturedPriceType.Video), member.priceSettings.map { it.type })
        val refused = (repository.apply() as ApiResult.Failure).error as ApiError.Failure
        assertEquals("you don't meet the conditions yet", refused.message)
    }

    @Test
    fun walletShowsBalanceAndPackagesFromTheServerAndItsRecords() = runBlocking<Unit> {
        net.signIn("me-wallet@example.com")
        val repository = WalletRepository(api<RedBeanApi>(), net.executor)
        val wallet = (repository.loadWallet() as ApiResult.Success).data
        assertEquals("0", wallet.balance)
        assertTrue(wallet.products.isNotEmpty())
        assertTrue(wallet.products.all { it.canRecharge && it.productId.startsWith("beans_") })
        assertTrue((repository.loadRecords(1, 10) as ApiResult.Success).data.isEmpty())
    }

    @Test
    fun verificationHubShowsTheServersStatus() = runBlocking<Unit> {
        net.signIn("me-verify@example.com")
        val status = (ProfileAuthenticationRepository(api<AuthListApi>(), net.executor).loadStatus() as ApiResult.Success).data
        assertFalse(status.isAvatarVerified)
        assertFalse(status.isIdentityVerified)
    }

    @Test
    fun avatarAndIdentityVerificationReadTheirStatusAndTheServerRefusesWhatTheCodeSends() = runBlocking<Unit> {
        net.signIn("me-liveness@example.com")
        val avatar = AvatarVerificationRepository(api<AvatarAuthApi>(), net.executor)
        val noAvatar = (avatar.requestToken("init") as ApiResult.Failure).error as ApiError.Failure
        assertEquals("upload an avatar first", noAvatar.message)
        val identity = IdentityVerificationRepository(api<RealNameAuthApi>(), net.executor)
        val info = (identity.loadInfo() as ApiResult.Success).data
        assertFalse(info.isStatusOne())
        assertEquals(listOf("PASSPORT", "ID_CARD"), info.overseasIdTypes.map { it.value })
        val invalid = (identity.requestMainlandToken("Ann", "1", "init", "CN", "ID_CARD") as ApiResult.Failure).error as ApiError.Failure
        assertEquals("the name or document number is not valid", invalid.message)
    }
}
