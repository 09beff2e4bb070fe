package com.obdavex.chat.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.app.attribution.AttributionCoordinator
import com.obdavex.chat.core.attribution.AndroidAttributionReporterFactory
import com.obdavex.chat.core.payment.PaymentRig
import com.tenjin.android.TenjinSDK
import distribution.DistributionChannelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 4 through the start coordinator: the install is attributed only after privacy consent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AttributionStartJobTest {
    @Test
    fun installIsAttributedAfterConsent() = runBlocking {
        val app: Application = ApplicationProvider.getApplicationContext()
        val rig = PaymentRig(app)
        val tenjin = TenjinSDK.getInstance(app, "YOUR_TENJIN_API_KEY")!!
        val before = tenjin.sent.size
        val reporter = AndroidAttributionReporterFactory.newInstance(app, DistributionChannelProvider(), rig.preferences)
        AttributionCoordinator(rig.preferences, reporter, rig.scope).start()
        Thread.sleep(300)
        assertEquals(before, tenjin.sent.size)

        rig.preferences.setPrivacyAccepted(true)
        repeat(300) {
            if (reporter.getToken().isNotEmpty()) {
                assertEquals(listOf("connect"), tenjin.sent.drop(before))
                assertEquals(tenjin.getAnalyticsInstallationId(), reporter.getToken())
                return@runBlocking
            }
            Thread.sleep(10)
        }
        fail("timed out waiting for the install attribution")
    }
}
