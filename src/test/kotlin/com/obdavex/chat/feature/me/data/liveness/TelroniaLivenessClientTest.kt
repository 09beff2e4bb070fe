package com.obdavex.chat.feature.me.data.liveness

import android.app.Application
import androidx.activity.ComponentActivity
import java.util.Locale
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
    fun startingLivenessWithoutTheDetectorLibraryFailsWithTheSdkMessage() = runBlocking {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        assertEquals(LivenessResult.Failure("so库加载失败"), TelroniaLivenessClient.startLiveness(activity, "token-1"))
        assertEquals(LivenessResult.Failure("so库加载失败"), TelroniaLivenessClient.startLivenessWithLocale(activity, 3, Locale.JAPANESE))
        // The first run released its guard, so a blank token is refused by the client itself.
        assertEquals(LivenessResult.Failure(null), TelroniaLivenessClient.startLiveness(activity, " "))
    }
}
