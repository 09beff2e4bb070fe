package uts.sdk.modules.telroniaLiveness

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.telronia.ldt.SdkManager
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSPromise
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the modules' host is a uni-app, not this app
class LivenessModuleTest {

    private fun <T> await(promise: UTSPromise<T>): T {
        var outcome: T? = null
        promise.then({ outcome = it })
        val end = System.currentTimeMillis() + 5_000
        while (outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome!!
    }

    @Test
    fun initCameraAuthInitAndDetectionReportTheMissingDetector() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        UTSAndroid.hostActivity = activity
        UTSAndroid.hostAppContext = activity.application

        initSDK()
        setCameraID("0")
        assertEquals("0", SdkManager.cameraID)
        assertEquals("2.1.0", getSdkVersion())

        // The detector's native library is not on this machine: the SDK answers EXCEPTION at init and at start.
        val init = await(authInit(VerifyInitConfig(1, "zh-CN", forcePortrait = true, isRecordVideo = false)))
        assertEquals("EXCEPTION" to "so库加载失败", init.code to init.msg)
        val detect = await(startLivingDetect("token-1"))
        assertEquals("EXCEPTION" to "so库加载失败", detect.code to detect.msg)
        assertEquals(null, detect.authVideoPath)

        assertEquals(File(activity.cacheDir, "liveness/token-1.mp4").absolutePath, getAuthVideoPath("token-1"))
    }

    @Test
    fun withoutAHostActivityTheCallsResolveWithAnException() {
        UTSAndroid.hostActivity = null
        assertEquals("Activity not available", await(startLivingDetect("token-1")).msg)
        assertEquals("", getAuthVideoPath("token-1"))
    }
}
