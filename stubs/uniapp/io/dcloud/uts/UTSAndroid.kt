// Stand-in for the uni-app host's Android bridge (io.dcloud.uts.UTSAndroid). The host sets hostAppContext,
// hostActivity and resourceRoot when it loads the modules.
package io.dcloud.uts

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UTSAndroid {
    var hostAppContext: Context? = null
    var hostActivity: Activity? = null

    /** Where the app's bundled resources are unpacked; a packaged app keeps them in its assets. */
    var resourceRoot: String = "/android_asset/apps/www"

    fun getAppContext(): Context? = hostAppContext

    fun getUniActivity(): Activity? = hostActivity

    /** Turns an app resource path ("static/a.mp4" or "/static/a.mp4") into a file system path. */
    fun getResourcePath(path: String): String = resourceRoot.trimEnd('/') + "/" + path.trimStart('/')

    /** Only the "main" (UI thread) dispatcher is provided. */
    fun getDispatcher(name: String): UTSTaskDispatcher {
        require(name == "main") { "no dispatcher named $name" }
        return UTSTaskDispatcher(Handler(Looper.getMainLooper()))
    }
}

class UTSTaskDispatcher(private val handler: Handler) {
    fun async(action: () -> Unit) {
        handler.post(action)
    }
}
