/*
 * Robolectric tests for the Tenjin module's functions, run under a plain Application, with the
 * host activity opened before each test. A shadow stands in for Play services' AdvertisingIdClient
 * and answers every lookup with the id held in its companion, so a test can switch between a valid
 * id and an all-zero one. The first test calls init, connect, an event, two transactions and a
 * user id change in that order. It then uses TenjinSDK.getInstance with the same activity and key
 * to read what the SDK instance holds and what it was sent.
 */
package uts.sdk.modules.snUtsTenjin

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.tenjin.android.TenjinSDK
import io.dcloud.uts.UTSJSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import uts.sdk.modules.await
import uts.sdk.modules.openHost

/**
 * Robolectric applies shadows only to classes it instruments, and the Play services identifier
 * package is not part of the Android SDK. Listing it here lets the shadow replace
 * AdvertisingIdClient.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class, // the modules' host is a uni-app, not this app
    shadows = [TenjinModuleTest.PlayServicesAdvertisingId::class],
    instrumentedPackages = ["com.google.android.gms.ads.identifier"]
)
class TenjinModuleTest {

    /** Play services' answer to the advertising id lookup. */
    @Implements(value = AdvertisingIdClient::class, isInAndroidSdk = false)
    class PlayServicesAdvertisingId {
        companion object {
            /**
             * This is static state shared by all tests, so a value set in one test stays for later
             * ones. The advertising id test therefore sets it before each lookup.
             */
            var id: String = ""

            /**
             * A static method can only be shadowed by a static method, hence JvmStatic. The shadow
             * answers with the current id and ad tracking not limited, without reaching Play
             * services.
             */
            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info = AdvertisingIdClient.Info(id, false)
        }
    }

    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        activity = openHost()
    }

    @Test
    fun initConnectsAndReportsEventsTransactionsAndTheUserId() {
        assertEquals(0, initTenjin(TenjinInitOptions("key-1", appStore = "GP", appSubversion = 2.9, customerUserId = "u-1")).code)
        val sdk = TenjinSDK.getInstance(activity, "key-1")!!
        // Init was given "GP" and appSubversion 2.9. The SDK is expected to hold googleplay and 2,
        // so the fraction is dropped rather than rounded up to 3.
        assertEquals(TenjinSDK.AppStoreType.googleplay, sdk.appStore)
        assertEquals(2, sdk.appSubversion)

        assertEquals(0, connectTenjin().code)
        assertEquals(0, logTenjinEvent(TenjinEventOptions("level_up", 3)).code)
        assertEquals(0, logTenjinTransaction(TenjinTransactionOptions("vip_month", "USD", null, 4.99, "{\"orderId\":\"GPA.1\"}", "c2ln")).code)
        // Without the Google Play signature nothing reaches the SDK.
        assertEquals(-1, logTenjinTransaction(TenjinTransactionOptions("vip_month", "USD", 1, 4.99, "{}", null)).code)
        assertEquals(0, setTenjinCustomerUserId("u-2").code)

        // There is one transaction entry, from the first call: its null quantity is expected as 1,
        // and the call without a signature never arrives. Both connect entries come before the
        // event. The user id change is not in this list and shows only in customerUserId.
        assertEquals(listOf("connect", "connect", "event level_up=3", "transaction vip_month USD 1 x 4.99"), sdk.sent)
        assertEquals("u-2", sdk.customerUserId)
    }

    private fun advertisingId(): TenjinResult = getAdvertisingId().await()

    @Test
    fun advertisingIdIsReturnedWhenValidAndRefusedWhenZero() {
        PlayServicesAdvertisingId.id = "38400000-8cf0-11bd-b23e-10b96e40000d"
        val valid = advertisingId()
        assertEquals(0, valid.code)
        val extra = (valid.data.extra as UTSJSONObject).toMap()
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", extra["advertisingId"])
        assertEquals("OK", extra["reason"])

        // An all-zero id is expected to be refused with code -1 and reason ZERO_ID, and its zeros
        // are not passed on in the advertisingId field.
        PlayServicesAdvertisingId.id = "00000000-0000-0000-0000-000000000000"
        val zero = advertisingId()
        assertEquals(-1, zero.code)
        assertEquals("ZERO_ID", (zero.data.extra as UTSJSONObject).toMap()["reason"])
        assertEquals("", (zero.data.extra as UTSJSONObject).toMap()["advertisingId"])
    }
}
