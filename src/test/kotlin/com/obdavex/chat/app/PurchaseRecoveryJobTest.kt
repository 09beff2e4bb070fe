/*
 * Builds GooglePlayPurchaseRecoveryCoordinator from the rig's sessions, connectivity and scope, a
 * visibility tracker, and recharge and subscription coordinators. Those coordinators share a
 * repository over the rig's Retrofit and a billing gateway switched to TestPlay. The test signs in
 * and marks one token paid on the server. It adds a paid and an unpaid owned purchase and checks
 * that nothing is consumed while no activity is visible. Showing an activity then starts recovery,
 * and afterwards only the paid token has been consumed.
 */
package com.obdavex.chat.app

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.lifecycle.ActivityVisibilityTracker
import com.obdavex.chat.app.payment.GooglePlayPurchaseRecoveryCoordinator
import com.obdavex.chat.core.attribution.NoOpAttributionReporter
import com.obdavex.chat.core.payment.PaymentRig
import com.obdavex.chat.core.payment.TestPlay
import com.obdavex.chat.core.payment.application.GooglePlayRechargeCoordinatorFactory
import com.obdavex.chat.core.payment.application.GooglePlaySubscriptionCoordinatorFactory
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.core.payment.onTestPlay
import com.obdavex.chat.core.payment.platform.googleplay.AndroidGooglePlayBillingGatewayFactory
import distribution.DistributionChannelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Through the start coordinator: owned paid purchases are recovered, once, when the user is signed in
 * and the app is in the foreground; a purchase still pending is left for later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PurchaseRecoveryJobTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val rig = PaymentRig(app)

    /**
     * Idles the main looper between checks; 500 tries of 10 ms give about 5 seconds.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    @Test
    fun pendingPurchasesAreRecoveredOnceWhenSignedInAndInTheForeground() = runBlocking {
        // TestPlay's lists are shared objects; resetting keeps other tests' entries out of the
        // assertions.
        TestPlay.reset()
        val repository = PaymentRepositoryFactory.newInstance(rig.retrofit.create(PaymentApi::class.java), rig.executor)
        val billing = AndroidGooglePlayBillingGatewayFactory.newInstance(app).onTestPlay()
        GooglePlayPurchaseRecoveryCoordinator(
            DistributionChannelProvider(), rig.sessions, rig.connectivity, ActivityVisibilityTracker(app),
            GooglePlayRechargeCoordinatorFactory.newInstance(repository, billing, rig.sessions, NoOpAttributionReporter.INSTANCE),
            GooglePlaySubscriptionCoordinatorFactory.newInstance(repository, billing, rig.sessions, NoOpAttributionReporter.INSTANCE),
            rig.scope,
        ).start()
        val userNum = rig.signIn("recover@example.com")
        // Only owned-2 gets a paid record on the server for this user; pending-2 has none.
        rig.server.setPurchasePaid(userNum, "owned-2", "beans_60")
        TestPlay.ownedPurchases += TestPlay.purchase("beans_60", "owned-2", paid = true, orderNumber = "O-owned")
        TestPlay.ownedPurchases += TestPlay.purchase("beans_60", "pending-2", paid = false, orderNumber = "O-pending")
        // Signed in but with no activity shown, so after waiting and idling nothing may have been
        // consumed.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), TestPlay.consumed)

        // setup() takes an activity through create, start and resume, which puts the app in the
        // foreground for the tracker.
        Robolectric.buildActivity(Activity::class.java).setup()
        await("recovery") { TestPlay.consumed.isNotEmpty() }
        // The extra wait after the first consume lets a duplicate consume or a consumed pending-2
        // show up before the equality check.
        Thread.sleep(300)
        assertEquals(listOf("owned-2"), TestPlay.consumed)
    }
}
