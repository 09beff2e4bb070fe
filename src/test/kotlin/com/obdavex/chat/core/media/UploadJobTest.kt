/*
 * Signs in with TestNetwork, uploads an image and a video through the object storage uploaders,
 * then downloads each stored URL to check what arrived. The image is a 64 by 48 PNG written to the
 * cache dir, and it must come back as a decodable image of the same size. The video is 3000 bytes
 * that must come back byte for byte, with its last progress value at 100. A second video upload
 * with a 1000-byte limit must fail with code -101 and no message.
 */
package com.obdavex.chat.core.media

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * An image and a video go up with a signature from the server, as a multipart POST to the
 * host it names, and come back as the stored URL; a video over the size limit is refused first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UploadJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Fetches a URL with the base client, blocking, and returns the whole body. Callers switch to
     * Dispatchers.IO first.
     */
    private fun download(network: TestNetwork, url: String): ByteArray =
        network.baseClient.newCall(Request.Builder().url(url).build()).execute().use { it.body.bytes() }

    @Test
    fun imageAndVideoUploadToTheSignedHost() = runBlocking {
        val network = TestNetwork(context)
        // The session repository is initialized before signIn.
        network.sessions.initialize()
        network.signIn("job4@example.com")
        val api = network.retrofit.create(ObjectStorageApi::class.java)

        val picture = File(context.cacheDir, "picked.png").apply {
            outputStream().use {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                    .compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
        // Unlike the video, the image is checked only by its dimensions after download, because it
        // passes through ImageUploadPreparer.
        val images = ObjectStorageImageUploader(network.baseClient, api, network.executor, network.json, ImageUploadPreparer(context))
        val image = images.upload(Uri.fromFile(picture).toString(), ObjectStorageUploadType.Avatar)
        val stored = (image as ApiResult.Success).data
        // The stored URL sits under the /oss/ path of the test server's origin.
        assertTrue(stored.url.startsWith(network.server.origin() + "/oss/"))
        val jpeg = withContext(Dispatchers.IO) { download(network, stored.url) }
        val decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        assertEquals(64 to 48, decoded.width to decoded.height)

        // Bytes 0 to 2999, each cast to a byte, so the content varies and any mismatch shows in
        // the comparison.
        val clip = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        val videos = ObjectStorageVideoUploader(context, network.baseClient, api, network.executor, network.json)
        val progress = mutableListOf<Int>()
        val video = videos.upload(Uri.fromFile(clip).toString(), ObjectStorageUploadType.PulseVideo, onProgress = { progress += it })
        val storedVideo = (video as ApiResult.Success).data
        assertArrayEquals(clip.readBytes(), withContext(Dispatchers.IO) { download(network, storedVideo.url) })
        assertEquals(100, progress.last())

        // maximumBytes 1000 is below the clip's 3000 bytes, so this upload must be refused.
        val tooLarge = videos.upload(Uri.fromFile(clip).toString(), ObjectStorageUploadType.PulseVideo, maximumBytes = 1000)
        assertEquals(ApiResult.Failure(ApiError.Failure(code = -101, message = null)), tooLarge)
        // Cancelling the network's process job ends its coroutines before the test returns.
        network.process.cancelAndJoin()
    }
}
