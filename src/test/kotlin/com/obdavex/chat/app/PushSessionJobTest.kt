/*
 * Runs PushSessionCoordinator with a JPushClient fed by the test app's registrations and a
 * registration repository over the rig's Retrofit. The registration id is read from
 * push.registrationIds, and uploads are found among the rig's sent requests whose path ends in
 * push/registerToken. The test checks that there is no id before consent and an id but no upload
 * after consent. After sign-in it checks for an upload whose form body is exactly that id.
 */
package com.obdavex.chat.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.push.JPushClient
import com.obdavex.chat.app.push.PushSessionCoordinator
import com.obdavex.chat.app.push.data.PushRegistrationRepository
import com.obdavex.chat.core.payment.PaymentRig
import com.obdavex.chat.core.push.PushTestApp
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
 * Through the start coordinator: the push client starts only after privacy consent, its
 * registration id arrives through the receiver, and it is uploaded once the user is signed in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = PushTestApp::class)
class PushSessionJobTest {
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
    fun pushStartsAfterConsentAndTheRegistrationIdIsUploadedWhenSignedIn() = runBlocking {
        val push = JPushClient(app, app.registrations)
        PushSessionCoordinator(
            rig.preferences, push, PushRegistrationRepository(rig.retrofit.create(PushApi::class.java), rig.executor),
            rig.sessions, rig.connectivity, rig.scope,
        ).start()
        // With no consent, waiting and idling must leave the id null.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, push.registrationIds.value)

        rig.preferences.setPrivacyAccepted(true)
        await("push start") { push.registrationIds.value != null }
        // Consent alone uploads nothing, because no user is signed in yet.
        assertEquals(emptyList<String>(), rig.sent.map { it.url.encodedPath }.filter { it.endsWith("push/registerToken") })

        rig.signIn("push@example.com")
        await("registration upload") { rig.sent.any { it.url.encodedPath.endsWith("push/registerToken") } }
        // Writes the last upload's body into an okio Buffer to read it as form text,
        // "registrationId=" followed by the id.
        val body = Buffer().also { rig.sent.last { it.url.encodedPath.endsWith("push/registerToken") }.body!!.writeTo(it) }.readUtf8()
        assertEquals("registrationId=" + push.registrationIds.value, body)
    }
}
