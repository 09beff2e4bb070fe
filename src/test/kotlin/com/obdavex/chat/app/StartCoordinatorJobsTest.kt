package com.obdavex.chat.app

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.push.JPushClient
import app.push.registration.PushRegistrations
import com.obdavex.chat.app.analytics.AnalyticsCoordinator
import com.obdavex.chat.app.push.PushSessionCoordinator
import com.obdavex.chat.app.push.data.PushRegistrationRepository
import com.obdavex.chat.core.analytics.UmengAnalyticsBackend
import com.obdavex.chat.core.payment.PaymentRig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remote.PushApi

/**
 * Jobs 3 and 4 through the start coordinators: analytics and the push client start only after
 * privacy consent, and the push registration id is uploaded once the user is signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StartCoordinatorJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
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
        val push = JPushClient(app, PushRegistrations())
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
}
