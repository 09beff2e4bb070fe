/*
 * Publishes two posts with different topic tags, then opens topic pages through
 * PulseTopicViewModel. The first page checks that a topic lists only posts tagged with it. The
 * second checks that a title padded with spaces and never used before yields a new, empty topic
 * with no error. Each view model starts loading after updateTitle and is polled until
 * isInitialLoading clears.
 */
package com.obdavex.chat.feature.pulse

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.pulse.PublishPostRequest
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.pulse.presentation.topic.PulseTopicViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A topic page lists the topic's posts; opening a new title creates the topic. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PulseTopicJobTest {
    @Test
    fun topicPageListsPostsAndCreatesTopic() = runBlocking {
        val app = PulseTestApp(ApplicationProvider.getApplicationContext())
        app.signIn("topic-author@example.com")
        val publisher = app.publisherRepository()
        // The second post carries another tag, so the hiking page must filter by topic rather than
        // list every post.
        publisher.publish(PublishPostRequest("hills at dawn", emptyList(), "", listOf("hiking")))
        publisher.publish(PublishPostRequest("not about hills", emptyList(), "", listOf("food")))

        val model = PulseTopicViewModel(app.topicRepository())
        model.updateTitle("hiking")
        awaitUntil { !model.state.value.isInitialLoading }
        val state = model.state.value
        assertEquals("hiking", state.topic!!.titleKey)
        assertEquals(listOf("hills at dawn"), state.posts.map { it.content })
        // There is one matching post, so no further page is offered.
        assertFalse(state.canAppend)

        val created = PulseTopicViewModel(app.topicRepository())
        // The title has spaces on both sides, yet the created topic's title reads "sailing", so
        // the spaces are trimmed before the topic is stored.
        created.updateTitle("  sailing ")
        awaitUntil { !created.state.value.isInitialLoading }
        assertEquals("sailing", created.state.value.topic!!.title)
        assertTrue(created.state.value.posts.isEmpty())
        // A null initialError shows that opening an unknown title creates the topic rather than
        // failing.
        assertEquals(null, created.state.value.initialError)
        app.close()
    }
}
