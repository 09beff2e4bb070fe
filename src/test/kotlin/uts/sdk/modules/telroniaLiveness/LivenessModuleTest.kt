package uts.sdk.modules.telroniaLiveness

import android.app.Application
import io.dcloud.uts.UTSAndroid
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uts.sdk.modules.await

/** The module's own error path; what it hands on from the SDK is checked by the host example (UtsHostExample). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the modules' host is a uni-app, not this app
class LivenessModuleTest {

    @Test
    fun withoutAHostActivityTheCallsResolveWithAnException() {
        UTSAndroid.hostActivity = null
        assertEquals("Activity not available", startLivingDetect("token-1").await().msg)
        assertEquals("", getAuthVideoPath("token-1"))
    }
}
