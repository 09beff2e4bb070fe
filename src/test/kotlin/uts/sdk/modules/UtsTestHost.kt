package uts.sdk.modules

import android.os.Looper
import androidx.activity.ComponentActivity
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSPromise
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** An activity made the uni-app host of the plug-in modules, as the host does before it calls them. */
internal fun openHost(): ComponentActivity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    .also { UTSAndroid.hostActivity = it; UTSAndroid.hostAppContext = it.application }

/** Runs the main looper until the promise resolves (for up to five seconds) and gives its value. */
internal fun <T> UTSPromise<T>.await(): T {
    var outcome: T? = null
    then({ outcome = it })
    val end = System.currentTimeMillis() + 5_000
    while (outcome == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    return outcome!!
}
