package com.obdavex.chat.core.attribution

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.payment.PaymentRig
import com.tenjin.android.TenjinSDK
import distribution.DistributionChannelProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 4: attribution sends nothing before privacy consent; after it, the install is connected, and
 * a purchase goes out as a transaction plus the one-time first-purchase event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AttributionJobTest {
    @Test
    fun reportsOnlyAfterConsent() = runBlocking {
        val rig = PaymentRig(ApplicationProvider.getApplicationContext())
        val reporter = AndroidAttributionReporterFactory.newInstance(rig.context, DistributionChannelProvider(), rig.preferences)
        val purchase = AttributionPurchase("beans_60", "usd", 1, 0.99, "O1", "{}", "sig")
        val tenjin = TenjinSDK.getInstance(rig.context, "YOUR_TENJIN_API_KEY")!!
        val before = tenjin.sent.size
        fun sent() = tenjin.sent.drop(before)

        reporter.clear()
        reporter.report(purchase)
        assertEquals(emptyList<String>(), sent())
        assertEquals("", reporter.getToken())

        rig.preferences.setPrivacyAccepted(true)
        reporter.clear()
        reporter.report(purchase)
        reporter.report(purchase)
        assertEquals(
            listOf("connect", "connect", "transaction beans_60 usd 1 x 0.99", "event first_purchase", "connect", "transaction beans_60 usd 1 x 0.99"),
            sent(),
        )
        assertEquals(tenjin.getAnalyticsInstallationId(), reporter.getToken())
    }
}
