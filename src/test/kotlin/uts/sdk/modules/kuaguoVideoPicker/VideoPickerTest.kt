/*
 * Drives the picker module's dialog on a host activity, with TestMediaStore seeded with 25 videos,
 * each with readable bytes and a cover frame. The first test checks paging (a first page of 21
 * tiles, then the remaining 4 after scrolling to the bottom), the two-video limit, result order
 * and that results are file copies with covers. The second checks that cancelling the
 * single-choice dialog rejects with the module's cancel message. Views are found by walking the
 * dialog's decor view.
 */
package uts.sdk.modules.kuaguoVideoPicker

import android.app.Application
import android.app.Dialog
import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.obdavex.chat.core.network.awaitUntil
import io.dcloud.uts.UTSArray
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import uts.sdk.modules.openHost

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // the modules' host is a uni-app, not this app
class VideoPickerTest {
    private lateinit var activity: ComponentActivity

    @Before
    fun setUp() {
        activity = openHost()
        // The Before method runs for each test, so each test registers a new provider and starts
        // with exactly 25 rows.
        Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        // 25 videos: clip_1 is the oldest, so the newest-first grid starts with clip_25.
        for (n in 1..25) {
            val uri = activity.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "clip_$n.mp4")
                // The size is 1000 + n, so clip_25 has 1025, the size checked on the first result.
                put(MediaStore.MediaColumns.SIZE, 1000L + n)
                put(MediaStore.Video.Media.DURATION, 65000L)
                put(MediaStore.Video.Media.WIDTH, 640)
                put(MediaStore.Video.Media.HEIGHT, 360)
                put(MediaStore.MediaColumns.DATE_ADDED, 1_700_000_000L + n)
            })!!
            // The bytes read back from the copied file must be "video n".
            shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream("video $n".toByteArray()) }
            ShadowMediaMetadataRetriever.addFrame(activity.application, uri, 0, Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888))
        }
    }

    /**
     * Searches depth-first in child order, testing each view before its descendants, and returns
     * the first match, or null if there is none.
     */
    private fun <T : View> ViewGroup.find(type: Class<T>, match: (T) -> Boolean = { true }): T? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (type.isInstance(child) && match(type.cast(child))) return type.cast(child)
            if (child is ViewGroup) child.find(type, match)?.let { return it }
        }
        return null
    }

    @Test
    fun choosesVideosAcrossPagesAndReturnsCopiesWithCovers() {
        var outcome: Any? = null
        chooseVideosOnly(KuaguoVideoPickerOptions(maxCount = 2)).then({ outcome = it }, { outcome = "rejected: $it" })
        val root = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        val grid = root.find(GridLayout::class.java)!!
        // 21 tiles means the first page has loaded.
        awaitUntil { grid.childCount == 21 }

        // Scrolling to the bottom loads the second (last) page.
        val scrollView = root.find(ScrollView::class.java)!!
        // Scrolling by the grid's full height reaches the bottom. The next page brings 4 more
        // tiles, 21 + 4 = 25, which is every row, so that page is the last.
        scrollView.scrollTo(0, grid.height)
        awaitUntil { grid.childCount == 25 }

        // Tile 0 is the newest, clip_25, and tile 24 is the oldest, clip_1. The tap on tile 3 is a
        // third pick with a limit of two.
        grid.getChildAt(0).performClick()
        grid.getChildAt(24).performClick()
        grid.getChildAt(3).performClick()
        // The third pick only shows this toast; the Done label and the result still count two
        // videos.
        assertEquals("最多只能选择2个视频", ShadowToast.getTextOfLatestToast())

        root.find(TextView::class.java) { it.text.startsWith("完成(2/2)") }!!.performClick()
        awaitUntil { outcome != null }

        @Suppress("UNCHECKED_CAST")
        val results = outcome as UTSArray<KuaguoVideoPickerResult>
        // The results follow tap order, not grid order.
        assertEquals(listOf("clip_25.mp4", "clip_1.mp4"), results.map { it.name })
        val first = results[0]
        assertEquals(1025L, first.size)
        assertEquals("video 25", File(first.absolutePath!!).readText())
        assertEquals("file://" + first.absolutePath, first.path)
        assertTrue(File(first.coverPath!!.removePrefix("file://")).length() > 0)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun cancellingTheSingleChoiceRejectsWithTheCancelMessage() {
        var outcome: Any? = null
        // Both callbacks store the raw value, so the rejection reason can be compared as it is.
        chooseVideoOnly(null).then({ outcome = it }, { outcome = it })
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        // Waits for the first page so that the cancel happens with the list already loaded.
        awaitUntil { (dialog.window!!.decorView as ViewGroup).find(GridLayout::class.java)!!.childCount == 21 }

        dialog.cancel()
        awaitUntil { outcome != null }

        assertEquals("用户取消选择视频", outcome)
    }
}
