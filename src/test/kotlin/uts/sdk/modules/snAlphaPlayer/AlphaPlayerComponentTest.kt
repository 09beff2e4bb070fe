/*
 * Creates SnAlphaPlayerComponent on a UniSDKInstance whose callback records each (event, params)
 * pair. It then calls start three times: with a directory holding the portrait file named in the
 * config, with a bundled-resource path, and with a directory lacking that file. Across all three
 * calls exactly start, end and monitor must be recorded, in that order. The last event carries an
 * errorInfo naming the missing none/portrait.mp4.
 */
package uts.sdk.modules.snAlphaPlayer

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.uts.UTSAndroid
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the modules' host is a uni-app, not this app
class AlphaPlayerComponentTest {

    @Test
    fun startReportsPlayingOrAMissingFileToItsCallerAndSkipsABundledResource() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val events = ArrayList<Pair<String, Any?>>()
        val component = SnAlphaPlayerComponent(UniSDKInstance(activity) { event, params -> events.add(event to params) }, null, null)
        component.load()
        val baseDir = File(activity.cacheDir, "gift").apply { mkdirs() }
        File(baseDir, "portrait.mp4").writeText("video")
        val config = PlayerConfig(ConfigItem("portrait.mp4", 2), ConfigItem("landscape.mp4", 2))
        // Runs the tasks queued on the main looper, so events posted by each start are recorded
        // before the next call.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        component.start("file://" + baseDir.path, config)
        idle()

        // A bundled resource is packed in the assets, which the module does not play: nothing comes back.
        UTSAndroid.resourceRoot = "/android_asset/apps/www"
        component.start("static/gift", config)
        idle()

        component.start("file://" + baseDir.path + "/none", config)
        idle()
        assertEquals(listOf("start", "end", "monitor"), events.map { it.first })
        assertTrue((events.last().second as Map<*, *>)["errorInfo"].toString().contains("none/portrait.mp4"))
        component.unload()
    }
}
