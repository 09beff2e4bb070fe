package com.obdavex.chat.feature.pulse

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.pulse.PublishPostRequest
import app.pulse.PublishState
import app.pulse.PulsePostUpdate
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import com.obdavex.chat.feature.pulse.presentation.PulseViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home feed pages recommended posts, shows followed authors' posts, likes and refreshes. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PulseFeedJobTest {
    @Test
    fun feedPagesFollowsLikesAndRefreshes() = runBlocking {
        val app = PulseTestApp(ApplicationProvider.getApplicationContext())
        // Four authors with three posts each (the server asks for verification after three).
        val authors = (1..4).map { n ->
            app.signIn("feed-author$n@example.com").also { author ->
                repeat(3) { i ->
                    val posted = app.publisherRepository().publish(PublishPostRequest("feed $author $i", emptyList(), "", emptyList()))
                    assertEquals(ApiResult.Success(PublishState.Published), posted)
                }
            }
        }
        // A fourth post from an unverified author is held for identity verification.
        assertEquals(
            ApiResult.Success(PublishState.IdentityVerificationRequired),
            app.publisherRepository().publish(PublishPostRequest("one too many", emptyList(), "", emptyList())),
        )
        app.signIn("feed-viewer@example.com")
        val repository = app.pulseRepository()
        val model = PulseViewModel(repository)
        awaitUntil { model.uiState.value.recommendedFeed.hasCompletedInitialLoad }
        val firstPage = model.uiState.value.recommendedFeed
        assertEquals(10, firstPage.items.size)
        assertTrue(firstPage.canAppend)

        model.loadMore()
        awaitUntil { !model.uiState.value.recommendedFeed.isAppending }
        val contents = model.uiState.value.recommendedFeed.items.map { it.content }
        assertTrue(contents.size > 10)
        authors.forEach { author -> (0..2).forEach { i -> assertTrue("feed $author $i" in contents) } }

        // Liked on the server, the post reads as liked after the feed reloads its first page.
        val top = firstPage.items.first()
        assertEquals(ApiResult.Success(Unit), repository.setPostLiked(top.postId, true))
        model.retryFeed()
        awaitUntil { model.uiState.value.recommendedFeed.items.firstOrNull()?.isLiked == true }
        assertEquals(1, model.uiState.value.recommendedFeed.items.first().likeCount)
        // Unliked in the detail screen, which hands its update back to the feed.
        assertEquals(ApiResult.Success(Unit), repository.setPostLiked(top.postId, false))
        model.applyLiveUpdates(listOf(PulsePostUpdate(top.postId, isLiked = false, likeCount = 0, commentCount = 0)))
        assertFalse(model.uiState.value.recommendedFeed.items.first().isLiked)

        // A post made after the feed loaded comes in on a pull, at the top of a feed that stays newest first.
        app.signIn("feed-late@example.com")
        app.publisherRepository().publish(PublishPostRequest("posted later", emptyList(), "", emptyList()))
        app.signIn("feed-viewer@example.com")
        model.refresh()
        awaitUntil { !model.uiState.value.recommendedFeed.isRefreshing }
        val pulled = model.uiState.value.recommendedFeed.items
        assertEquals("posted later", pulled.first().content)
        assertEquals(pulled.sortedByDescending { it.createdAtCursor }, pulled)

        // Following shows nothing until an author is followed; a refresh then loads their posts.
        model.selectTab(PulseFeedType.Following)
        awaitUntil { model.uiState.value.followingFeed.hasCompletedInitialLoad }
        assertTrue(model.uiState.value.followingFeed.items.isEmpty())
        assertEquals(ApiResult.Success(Unit), repository.followUser(authors[0]))
        model.refresh()
        awaitUntil { !model.uiState.value.followingFeed.isRefreshing }
        val followed = model.uiState.value.followingFeed.items
        assertEquals(3, followed.size)
        assertTrue(followed.all { it.authorId == authors[0] && it.isFollowing })
        app.close()
    }
}
