/*
 * Builds a real ComponentActivity with Robolectric and checks that startLiveness returns
 * LivenessResult.Failure with a null reason when the token is only whitespace.
 */
package com.obdavex.chat.feature.me.data.liveness

import android.app.Application
import androidx.activity.ComponentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TelroniaLivenessClientTest {

    @Test
    fun aBlankTokenIsRefusedByTheClientItself() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        // The token is a single space, so it is blank but not empty.
        assertEquals(LivenessResult.Failure(null), TelroniaLivenessClient.startLiveness(activity, " "))
    }
}
