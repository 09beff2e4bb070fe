package com.obdavex.chat.app

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.lifecycle.ActivityVisibilityTracker
import app.push.JPushClient
import com.obdavex.chat.app.analytics.AnalyticsCoordinator
import com.obdavex.chat.app.payment.GooglePlayPurchaseRecoveryCoordinator
import com.obdavex.chat.app.push.PushSessionCoordinator
import com.obdavex.chat.app.push.data.PushRegistrationRepository
import com.obdavex.chat.core.analytics.UmengAnalyticsBackend
import com.obdavex.chat.core.attribution.NoOpAttributionReporter
import com.obdavex.chat.core.payment.PaymentRig
import com.obdavex.chat.core.payment.TestPlay
import com.obdavex.chat.core.payment.application.GooglePlayRechargeCoordinatorFactory
import com.obdavex.chat.core.payment.application.GooglePlaySubscriptionCoordinatorFactory
import com.obdavex.chat.core.payment.data.PaymentApi
import com.obdavex.chat.core.payment.data.PaymentRepositoryFactory
import com.obdavex.chat.core.payment.onTestPlay
import com.obdavex.chat.core.payment.platform.googleplay.AndroidGooglePlayBillingGatewayFactory
import com.obdavex.chat.core.push.PushTestApp
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import distribution.DistributionChannelProvider
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.PushApi

/**
 * Jobs 2 to 4 through the start coordinators: analytics and push start after privacy consent; the
 * push registration id is uploaded once signed in; pending purchases are recovered once the user
 * is signed in and the app is in the foreground.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = PushTestApp::class)
class CoordinatorJobsTest {
    private val app: PushTestApp = ApplicationProvider.getApplicationContext()
    private val rig = PaymentRig(app)

    private fun await(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    @Test
    fun analyticsAndPushStartAfterConsentAndTheRegistrationIdIsUploadedWhenSignedIn() = runBlocking {
        AnalyticsCoordinator(rig.preferences, UmengAnalyticsBackend(app), rig.scope).start()
        val push = JPushClient(app, app.registrations)
        PushSessionCoordinator(
            rig.preferences, push, PushRegistrationRepository(rig.retrofit.create(PushApi::class.java), rig.executor),
            rig.sessions, rig.connectivity, rig.scope,
        ).start()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.preInitializedKey)
        assertEquals(null, UMConfigure.initializedKey)
        assertEquals(null, push.registrationIds.value)

        rig.preferences.setPrivacyAccepted(true)
        await("analytics and push start") { UMConfigure.initializedKey != null && push.registrationIds.value != null }
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode)
        assertEquals(emptyList<String>(), rig.sent.map { it.url.encodedPath }.filter { it.endsWith("push/registerToken") })

        rig.signIn("push@example.com")
        await("registration upload") { rig.sent.any { it.url.encodedPath.endsWith("push/registerToken") } }
        val body = Buffer().also { rig.sent.last { it.url.encodedPath.endsWith("push/registerToken") }.body!!.writeTo(it) }.readUtf8()
        assertEquals("registrationId=" + push.registrationIds.value, body)
    }

    @Test
    fun pendingPurchasesAreRecoveredOnceWhenSignedInAndInTheForeground() = runBlocking {
        TestPlay.reset()
        val repository = PaymentRepositoryFactory.newInstance(rig.retrofit.create(PaymentApi::class.java), rig.executor)
        val billing = AndroidGooglePlayBillingGatewayFactory.newInstance(app).onTestPlay()
        GooglePlayPurchaseRecoveryCoordinator(
            DistributionChannelProvider(), rig.sessions, rig.connectivity, ActivityVisibilityTracker(app),
            GooglePlayRechargeCoordinatorFactory.newInstance(repository, billing, rig.sessions, NoOpAttributionReporter.INSTANCE),
            GooglePlaySubscriptionCoordinatorFactory.newInstance(repository, billing, rig.sessions, NoOpAttributionReporter.INSTANCE),
            rig.scope,
        ).start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        val userNum = rig.signIn("recover@example.com")
        rig.server.setPurchasePaid(userNum, "owned-2", "beans_60")
        TestPlay.ownedSubscriptions += TestPlay.purchase("beans_60", "owned-2", paid = true, orderNumber = "O-owned")
        activity.stop()
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        assertEquals(emptyList<String>(), TestPlay.acknowledged)

        activity.start()
        await("recovery") { TestPlay.acknowledged.isNotEmpty() }
        Thread.sleep(300)
        assertEquals(listOf("owned-2"), TestPlay.acknowledged)
    }
}
