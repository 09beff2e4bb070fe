package com.obdavex.chat.feature.pulse

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import com.obdavex.chat.feature.pulse.model.PulseMediaType
import com.obdavex.chat.feature.pulse.presentation.publisher.PublisherEvent
import com.obdavex.chat.feature.pulse.presentation.publisher.PublisherMode
import com.obdavex.chat.feature.pulse.presentation.publisher.PublisherViewModel
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A post with photos and one with a video, both with a topic, appear in the feed; a post
 * without its media is refused before anything is sent. The video is over the 1 MiB limit, so it
 * goes to the media3 transcoder first; that can't encode under Robolectric, and the code then
 * sends the original, which is within the 50 MiB video limit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PublisherJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** The saved draft replaces what is shown when it arrives; this waits for it as a user would. */
    private fun PublisherViewModel.awaitDraft() {
        updateContent("?")
        awaitUntil { uiState.value.content.isEmpty() }
    }

    private fun PublisherViewModel.collectEvents() = CopyOnWriteArrayList<PublisherEvent>().also { seen ->
        CoroutineScope(Dispatchers.Main.immediate).launch { events.collect { seen += it } }
    }

    @Test
    fun publishesPhotosAndVideoWithTopicAndRefusesEmptyPosts() = runBlocking {
        val app = PulseTestApp(context)
        val me = app.signIn("publisher@example.com")

        val empty = PublisherViewModel(app.publisherRepository())
        val refused = empty.collectEvents()
        empty.initialize(PublisherMode.Photo, null)
        empty.awaitDraft()
        empty.updateContent("only words")
        empty.publish()
        empty.setMode(PublisherMode.Video)
        empty.publish()
        awaitUntil { refused.size == 2 }
        assertEquals(listOf(PublisherEvent.PhotoRequiredEvent, PublisherEvent.VideoRequiredEvent), refused.toList())

        val photos = PublisherViewModel(app.publisherRepository())
        val photoEvents = photos.collectEvents()
        photos.initialize(PublisherMode.Photo, null, "travel")
        photos.awaitDraft()
        photos.addPhotos(listOf(app.photo("p1"), app.photo("p2")))
        awaitUntil { photos.uiState.value.photos.none { it.isUploading } }
        photos.updateContent("photos from the trip")
        photos.publish()
        awaitUntil { photoEvents.isNotEmpty() }
        assertEquals(listOf(PublisherEvent.PublishedEvent), photoEvents.toList())

        val video = PublisherViewModel(app.publisherRepository())
        val videoEvents = video.collectEvents()
        video.initialize(PublisherMode.Video, null, "travel")
        video.awaitDraft()
        val clip = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(1_200_000) { it.toByte() }) }
        video.selectVideo(Uri.fromFile(clip).toString())
        awaitUntil(30_000) { video.uiState.value.video?.isUploading == false || videoEvents.isNotEmpty() }
        assertTrue(video.uiState.value.video!!.fileId.isNotBlank())
        video.publish()
        awaitUntil { videoEvents.isNotEmpty() }
        assertEquals(listOf(PublisherEvent.PublishedEvent), videoEvents.toList())

        val mine = (app.pulseRepository().loadFeed(PulseFeedType.Recommended, 1) as ApiResult.Success).data.items
            .filter { it.authorId == me }
        assertEquals(listOf(PulseMediaType.Video, PulseMediaType.Image), mine.map { it.mediaType })
        assertEquals(2, mine[1].imageUrls.size)
        assertEquals("photos from the trip", mine[1].content)
        assertTrue(mine.all { it.topics == listOf("travel") })
        app.close()
    }
}
