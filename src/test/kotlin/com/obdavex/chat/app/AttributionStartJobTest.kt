/*
 * Wires AttributionCoordinator to a reporter from the factory and follows the SDK instance's sent
 * list to see every call. Only entries added during this test are compared. The test reports a
 * purchase before consent and checks that nothing went out. After consent it waits for the install
 * token, then reports twice and checks the exact order of calls.
 */
package com.obdavex.chat.app

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.app.attribution.AttributionCoordinator
import com.obdavex.chat.core.attribution.AndroidAttributionReporterFactory
import com.obdavex.chat.core.attribution.AttributionPurchase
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
 * Through the start coordinator: nothing is sent before privacy consent; after it the install is
 * connected, and a purchase goes out as a transaction plus the one-time first-purchase event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AttributionStartJobTest {
    @Test
    fun installAndPurchasesAreAttributedOnlyAfterConsent() = runBlocking {
        val app: Application = ApplicationProvider.getApplicationContext()
        val rig = PaymentRig(app)
        val tenjin = TenjinSDK.getInstance(app, "YOUR_TENJIN_API_KEY")!!
        // The shared instance may already hold entries from earlier tests, so sent() drops
        // everything before this mark.
        val before = tenjin.sent.size
        fun sent() = tenjin.sent.drop(before)
        val reporter = AndroidAttributionReporterFactory.newInstance(app, DistributionChannelProvider(), rig.preferences)
        val purchase = AttributionPurchase("beans_60", "usd", 1, 0.99, "O1", "{}", "sig")
        AttributionCoordinator(rig.preferences, reporter, rig.scope).start()
        // Reported before consent; 300 ms later the list must still be empty.
        reporter.report(purchase)
        Thread.sleep(300)
        assertEquals(emptyList<String>(), sent())

        rig.preferences.setPrivacyAccepted(true)
        // Polls about 3 seconds for a non-empty token, which appears once the install is
        // connected.
        repeat(300) {
            if (reporter.getToken().isNotEmpty()) {
                assertEquals(listOf("connect"), sent())
                assertEquals(tenjin.getAnalyticsInstallationId(), reporter.getToken())
                reporter.report(purchase)
                reporter.report(purchase)
                val transaction = "transaction beans_60 usd 1 x 0.99"
                // Consent gives the first connect. Each report adds a connect and a transaction,
                // and only the first adds the first_purchase event, so the list reads connect,
                // connect, transaction, event, connect, transaction. The report made before
                // consent is absent.
                assertEquals(listOf("connect", "connect", transaction, "event first_purchase", "connect", transaction), sent())
                // Success leaves at once, so fail is reached only on timeout.
                return@runBlocking
            }
            Thread.sleep(10)
        }
        fail("timed out waiting for the install attribution")
    }
}
