/*
 * Starts the push client against a test application and checks that its registration id and an
 * opened notification both reach the app. PushTestApp acts as the Hilt component manager:
 * generatedComponent returns one object that is both the receiver's entry point and a generated
 * component. That object's event sink appends to the app's events list, and its tokens are the
 * app's PushRegistrations. The client is built on that same registrations object, so an id the
 * receiver records shows up on the client's flow. The main looper is idled after initialize and
 * after the broadcast, because the queued work only runs then.
 */
package com.obdavex.chat.core.push

import android.app.Application
import android.content.Intent
import android.os.Looper
import app.push.JPushClient
import app.push.PushReceiverEntryPoint
import app.push.registration.PushRegistrations
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pushcore.PushEventSink
import pushcore.PushMessage
import pushcore.PushMessageEvent

/** The application's component as far as the push receiver reaches into it. */
class PushTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Filled in arrival order by the sink below. The final assertion compares the whole list, so a
     * second or duplicate event fails the test.
     */
    val events = mutableListOf<PushMessageEvent>()
    val registrations = PushRegistrations()
    private val component = object : PushReceiverEntryPoint, dagger.hilt.internal.GeneratedComponent {
        override val events = object : PushEventSink {
            override fun onEvent(event: PushMessageEvent) {
                this@PushTestApp.events += event
            }
        }
        // The same instance the test passes to JPushClient, so the receiver and the client share
        // one registry.
        override val tokens = registrations
    }

    override fun generatedComponent(): Any = component
}

/**
 * The push client, once started, gets its registration id through the receiver; a
 * notification the push SDK delivers as opened reaches the app's event sink with its payload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = PushTestApp::class)
class PushReceiverJobTest {
    private val app: PushTestApp = ApplicationProvider.getApplicationContext()

    @Test
    fun registrationIdAndOpenedNotificationReachTheApp() {
        val client = JPushClient(app, app.registrations)
        assertEquals(null, client.registrationIds.value)
        client.initialize()
        shadowOf(Looper.getMainLooper()).idle()
        val id = client.registrationIds.value
        assertEquals(true, id?.startsWith("standin-"))

        // The explicit package limits delivery to this app's receivers. The kind extra "opened" is
        // what the assertion expects to become NotificationOpened, and the extras JSON travels
        // through as a raw string.
        app.sendBroadcast(
            Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.packageName)
                .putExtra("kind", "opened").putExtra("msgId", "m-1").putExtra("title", "Hi")
                .putExtra("content", "New message").putExtra("extras", """{"code":"chat","userNum":"100001"}"""),
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(PushMessageEvent(PushMessageEventType.NotificationOpened, PushMessage("m-1", "Hi", "New message", """{"code":"chat","userNum":"100001"}"""))),
            app.events,
        )
    }
}
