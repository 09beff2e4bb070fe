/*
 * Drives AnalyticsCoordinator with the rig's preferences and scope and a real analytics backend,
 * and reads the SDK's static fields to see what it did. Before each test those fields are cleared
 * by reflection. The test then checks that start() alone sets the pre-initialized key and no
 * initialized key. After privacy is accepted, it checks for full initialization, granted policy
 * and automatic page mode.
 */
package com.obdavex.chat.app

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.app.analytics.AnalyticsCoordinator
import com.obdavex.chat.core.analytics.UmengAnalyticsBackend
import com.obdavex.chat.core.payment.PaymentRig
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Through the start coordinator: analytics is pre-initialized at once and started only after
 * privacy consent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AnalyticsStartJobTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val rig = PaymentRig(app)

    /**
     * Idles the main looper so posted work runs, then checks; 500 tries with 10 ms sleeps give
     * about 5 seconds before it fails.
     */
    private fun await(what: String, done: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    /** Robolectric keeps the SDK's state from earlier test classes of the same JVM; a process starts with none. */
    @Before
    fun newProcess() {
        // Each triple is a class, a static field and the value to set; set(null, …) writes the
        // static field: initializedKey null, policyGranted false, pageMode null.
        for ((type, name, value) in listOf(Triple(UMConfigure::class.java, "initializedKey", null), Triple(UMConfigure::class.java, "policyGranted", false), Triple(MobclickAgent::class.java, "pageMode", null))) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
        }
    }

    @Test
    fun analyticsStartsAfterConsent() = runBlocking {
        AnalyticsCoordinator(rig.preferences, UmengAnalyticsBackend(app), rig.scope).start()
        // A fixed wait gives the coordinator's scope time to act, so the null initializedKey shows
        // that consent is still awaited.
        Thread.sleep(200)
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.preInitializedKey)
        assertEquals(null, UMConfigure.initializedKey)

        rig.preferences.setPrivacyAccepted(true)
        // A non-null pageMode marks that the start has run.
        await("analytics start") { MobclickAgent.pageMode != null }
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.initializedKey)
        assertEquals(true, UMConfigure.policyGranted)
        assertEquals(MobclickAgent.PageMode.AUTO, MobclickAgent.pageMode)
    }
}
