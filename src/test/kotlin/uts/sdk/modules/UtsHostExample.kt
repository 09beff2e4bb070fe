/*
 * Opens an activity as the modules' host, then reaches each module's exported functions by
 * reflection on its IndexKt class, so the test calls them by name alone. Synchronous answers are
 * checked as they return, and promises are settled by running the main looper. Every answer is
 * printed and must contain an expected fragment, so the first miss fails the run at that step. The
 * video-picker part seeds TestMediaStore and then taps through the picker's dialog as a user
 * would.
 */
package uts.sdk.modules

import android.app.Application
import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import io.dcloud.uts.UTSPromise
import java.io.ByteArrayInputStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import uts.sdk.modules.kuaguoVideoPicker.KuaguoVideoPickerOptions
import uts.sdk.modules.kuaguoVideoPicker.TestMediaStore
import uts.sdk.modules.snUtsTenjin.TenjinEventOptionsJSONObject
import uts.sdk.modules.snUtsTenjin.TenjinInitOptionsJSONObject
import uts.sdk.modules.telroniaLiveness.VerifyInitConfig

/**
 * Does the uni-app host's part for the plug-in modules under uts/sdk/modules: loads the attribution, liveness and
 * video-picker modules by class name, calls their exported functions with real input, and prints what comes back,
 * checking each answer. The alpha player's component is run by AlphaPlayerComponentTest.
 * Run: mvn -B -o test -Dtest=UtsHostExample (prints to target/surefire-reports/uts.sdk.modules.UtsHostExample-output.txt)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the modules' host is a uni-app, not this app
class UtsHostExample {

    /**
     * Takes the first public method with the given name and argument count and invokes it with a
     * null receiver, as a static method. Arguments are checked against parameter types only inside
     * invoke, which throws on a mismatch. A function missing from the class makes first throw
     * NoSuchElementException.
     */
    private fun call(module: String, function: String, vararg args: Any?): Any? =
        Class.forName("uts.sdk.modules.$module.IndexKt").methods
            .first { it.name == function && it.parameterCount == args.size }
            .invoke(null, *args)

    /**
     * Polls for up to 10 s of wall time. On each pass it runs every task queued on the main
     * looper, then sleeps 10 ms so that work on other threads can post its results. It returns
     * quietly on timeout and leaves the failure to the caller's check.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * A rejection is stored as a "rejected: …" string, so show prints it and fails unless the
     * expected fragment is inside it. A promise that resolves with null leaves outcome null, so
     * the wait runs its full 10 s and returns null.
     */
    private fun await(promise: Any?): Any? {
        var outcome: Any? = null
        (promise as UTSPromise<*>).then({ outcome = it }, { outcome = "rejected: $it" })
        idleUntil { outcome != null }
        return outcome
    }

    /** Prints what a call gave back and checks that it holds [expected]. */
    private fun show(label: String, result: Any?, expected: String) {
        println("$label -> $result")
        assertTrue("$label -> $result", result.toString().contains(expected))
    }

    /**
     * Lists every descendant depth-first, each group before its own children; the receiver itself
     * is not included.
     */
    private fun ViewGroup.views(): List<View> =
        (0 until childCount).map { getChildAt(it) }.flatMap { if (it is ViewGroup) listOf(it) + it.views() else listOf(it) }

    @Test
    fun run() {
        // The host activity must exist before the first module call, because every call below runs
        // against it.
        val activity = openHost()

        println("== snUtsTenjin")
        val init = TenjinInitOptionsJSONObject().apply { apiKey = "EXAMPLE-SDK-KEY"; appStore = "googleplay" }
        show("initTenjinByJs", call("snUtsTenjin", "initTenjinByJs", init), "\"code\":0")
        show("logTenjinEventByJs", call("snUtsTenjin", "logTenjinEventByJs", TenjinEventOptionsJSONObject().apply { eventName = "open_gift" }), "\"code\":0")
        show("setTenjinCustomerUserIdByJs", call("snUtsTenjin", "setTenjinCustomerUserIdByJs", "user-1001"), "\"code\":0")
        show("getTenjinAnalyticsInstallationIdByJs", call("snUtsTenjin", "getTenjinAnalyticsInstallationIdByJs"), "\"analyticsInstallationId\":\"")
        // With no Play services under Robolectric, the promise is expected to settle with the
        // unavailable error rather than an id.
        show("getAdvertisingId", await(call("snUtsTenjin", "getAdvertisingId")), "PLAY_SERVICES_UNAVAILABLE")

        println("== telroniaLiveness")
        call("telroniaLiveness", "initSDKByJs")
        call("telroniaLiveness", "setCameraIDByJs", "1")
        show("getSdkVersionByJs", call("telroniaLiveness", "getSdkVersionByJs"), "2.1.0")
        show("authInit", await(call("telroniaLiveness", "authInit", VerifyInitConfig(1, "zh-CN"))), "\"code\":\"EXCEPTION\"")
        show("startLivingDetect", await(call("telroniaLiveness", "startLivingDetect", "token-1")), "\"code\":\"EXCEPTION\"")
        show("getAuthVideoPathByJs", call("telroniaLiveness", "getAuthVideoPathByJs", "token-1"), "/liveness/token-1.mp4")

        println("== kuaguoVideoPicker")
        // Registers TestMediaStore under the MediaStore authority, so the picker's queries on this
        // resolver reach it.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        // DATE_ADDED grows with n, and the store returns the newest first, so trip_3 is the first
        // tile.
        for (n in 1..3) {
            val uri = activity.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "trip_$n.mp4")
                put(MediaStore.MediaColumns.SIZE, 2048L * n)
                put(MediaStore.Video.Media.DURATION, 15000L * n)
                put(MediaStore.Video.Media.WIDTH, 720)
                put(MediaStore.Video.Media.HEIGHT, 1280)
                put(MediaStore.MediaColumns.DATE_ADDED, 1_700_000_000L + n)
            })!!
            shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(ByteArray(1024)) }
            // A frame at time 0 lets the picker draw a cover for each video.
            ShadowMediaMetadataRetriever.addFrame(activity.application, uri, 0, Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        }
        // Returns a promise at once and opens the picker dialog; the promise settles only after
        // the taps below.
        val picked = call("kuaguoVideoPicker", "chooseVideoOnly", KuaguoVideoPickerOptions(maxCount = 1))
        val page = (ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup)
        // The grid fills asynchronously, so the taps must wait until all three tiles are present.
        idleUntil { page.views().filterIsInstance<GridLayout>().single().childCount == 3 }
        println("the picker shows " + page.views().filterIsInstance<GridLayout>().single().childCount + " videos; the user taps the first and Done")
        // Tile 0 is the newest video, trip_3, which is the name checked after Done.
        page.views().filterIsInstance<GridLayout>().single().getChildAt(0).performClick()
        // Matched by prefix, because the Done label also carries a count, as in the "完成(2/2)" text
        // that VideoPickerTest checks.
        page.views().filterIsInstance<TextView>().first { it.text.startsWith("完成") }.performClick()
        show("chooseVideoOnly", await(picked), "\"name\":\"trip_3.mp4\"")
    }
}
