package com.obdavex.chat.core.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import com.obdavex.chat.core.ui.component.ImagePreview
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The full-screen image preview, drawn over a white page: its black backdrop follows the pull. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePreviewTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /** Red of the page's top-left pixel: 255 where the backdrop is clear, 0 where it is opaque. */
    private fun cornerRed(): Int {
        val view = compose.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return android.graphics.Color.red(bitmap.getPixel(4, view.height / 2))
    }

    @Test
    fun quickPullDownFadesFromThePulledBackdrop() {
        var dismissed = false
        compose.setContent {
            Box(Modifier.fillMaxSize().background(Color.White)) {
                ImagePreview(
                    images = listOf("file:///missing-preview.png"),
                    onDismiss = { dismissed = true },
                    modifier = Modifier.testTag("image_preview"),
                    useDialog = false,
                    quickDismissOnPull = true,
                )
            }
        }
        // The missing image reports as loaded, so the preview fades in to a black backdrop.
        compose.waitUntil(10_000) { cornerRed() < 8 }

        compose.mainClock.autoAdvance = false
        val preview = compose.onNodeWithTag("image_preview")
        preview.performTouchInput { down(center) }
        repeat(10) {
            preview.performTouchInput { moveBy(Offset(0f, height * 0.04f)) }
            compose.mainClock.advanceTimeByFrame()
        }
        val pulled = cornerRed()
        preview.performTouchInput { up() }
        compose.mainClock.advanceTimeByFrame()
        val released = cornerRed()
        // The close fades on from the pulled backdrop; it does not turn black first.
        assertTrue("pulled $pulled, released $released", pulled > 100 && released >= pulled - 10)

        compose.mainClock.autoAdvance = true
        compose.waitUntil(5_000) { dismissed }
    }
}
