/*
 * Launches the app's real launcher activity under Robolectric and waits for the privacy
 * agreement's accept button. It then saves a picture of the activity with the agreement dialog
 * drawn over it, clicks accept and waits for the login title. The companion's class setup prepares
 * the local server and the test key store once, before the test method runs. The compose rule
 * launches nothing; it only finds nodes in the compose content of the activity that the scenario
 * starts.
 */
package com.obdavex.chat

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.session.TestAndroidKeyStore
import java.io.File
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Robolectric creates the application from the manifest, the launcher activity starts with
 * the real component, the bootstrap screen asks for the agreement and accepting goes on to login.
 * The first screen is left as target/start-screen.png (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * An empty rule is used because the test starts the activity from the package's launch intent,
     * so the component comes from the manifest.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun startShowsTheAgreementAndAcceptingGoesOn() {
        // Checks that the manifest's application class was created, unlike the other tests, which
        // configure a plain Application.
        assertEquals(KuaguoApplication::class.java, context.javaClass)
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        ActivityScenario.launch<Activity>(launch).use { scenario ->
            val accept = context.getString(R.string.privacy_accept)
            // Polling a node list, rather than asserting that a node exists, keeps each check from
            // throwing; after 10 seconds waitUntil fails the test.
            compose.waitUntil(10_000) { compose.onAllNodesWithText(accept).fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // The bitmap is sized to the decor view: 360x640 dp at xhdpi gives 720x1280 px.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // NATIVE graphics mode makes this draw real pixels into the bitmap.
                view.draw(canvas)
                // The agreement is a dialog in its own window, drawn over the activity where it stands.
                ShadowDialog.getLatestDialog()?.window?.let { dialog ->
                    val frame = Rect()
                    // Works out where the dialog sits inside the activity's bounds; for example, a
                    // 600x400 dialog with centre gravity in 720x1280 gets a frame at left 60 and
                    // top 440.
                    Gravity.apply(dialog.attributes.gravity, dialog.decorView.width, dialog.decorView.height, Rect(0, 0, view.width, view.height), frame)
                    // Draws the window dim as translucent black; a dimAmount of 0.6 gives an alpha
                    // of 153.
                    canvas.drawColor(Color.argb((dialog.attributes.dimAmount * 255).toInt(), 0, 0, 0))
                    // Shifts the canvas so the dialog, which draws from its own origin, lands at
                    // the frame's corner.
                    canvas.translate(frame.left.toFloat(), frame.top.toFloat())
                    dialog.decorView.draw(canvas)
                }
                // The relative path is taken from the test JVM's working directory.
                File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            compose.onNodeWithText(accept).performClick()
            val login = context.getString(R.string.login_brand_title)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(login).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Only the shared instance is fetched here, so it exists before the app makes its
            // first request.
            LocalServer.shared()
            TestAndroidKeyStore.install()
        }
    }
}
