/*
 * Robolectric tests for the liveness module's functions under a plain Application, with the host
 * activity opened through openHost where a test needs one. The detector's native library can't
 * load here, so the tests check that init and detection report this as results. They also cover
 * the camera setting, the version string, the video path rule, the colour parser and the case with
 * no host activity.
 */
package uts.sdk.modules.telroniaLiveness

import android.app.Application
import android.graphics.Color
import com.telronia.ldt.SdkManager
import com.telronia.ldt.bean.LivingViewStyle
import io.dcloud.uts.UTSAndroid
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uts.sdk.modules.await
import uts.sdk.modules.openHost

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the modules' host is a uni-app, not this app
class LivenessModuleTest {

    @Test
    fun initCameraAuthInitAndDetectionReportTheMissingDetector() {
        val activity = openHost()

        initSDK()
        setCameraID("0")
        assertEquals("0", SdkManager.cameraID)
        assertEquals("2.1.0", getSdkVersion())

        // The detector's native library is not on this machine: the SDK answers EXCEPTION at init and at start.
        val init = authInit(VerifyInitConfig(1, "zh-CN", forcePortrait = true, isRecordVideo = false)).await()
        assertEquals("EXCEPTION" to "so库加载失败", init.code to init.msg)
        val detect = startLivingDetect("token-1").await()
        assertEquals("EXCEPTION" to "so库加载失败", detect.code to detect.msg)
        assertEquals(null, detect.authVideoPath)

        // The path is expected to be the host activity's cache folder plus liveness/<token>.mp4,
        // here liveness/token-1.mp4. It is expected even though the detection failed and gave no
        // authVideoPath.
        assertEquals(File(activity.cacheDir, "liveness/token-1.mp4").absolutePath, getAuthVideoPath("token-1"))
    }

    @Test
    fun aJsConfigWithoutLivingTypeResolvesWithAnException() {
        openHost()
        val init = runBlocking { authInitByJs(VerifyInitConfigJSONObject()).await() }
        assertEquals("EXCEPTION", init.code)
    }

    @Test
    fun aShortHexColourIsExpanded() {
        assertEquals(Color.WHITE, LivingViewStyle().setTextColor("#fff").textColor)
    }

    @Test
    fun withoutAHostActivityTheCallsResolveWithAnException() {
        // With no host activity, detection is expected to resolve with this message rather than
        // throw, and the video path to come back empty.
        UTSAndroid.hostActivity = null
        assertEquals("Activity not available", startLivingDetect("token-1").await().msg)
        assertEquals("", getAuthVideoPath("token-1"))
    }
}
