/*
 * Covers the post-detail view model across two accounts. The author uploads two photos and
 * publishes a post; the viewer comments, replies, likes a comment, translates the post and blocks
 * it; the author then deletes the post. collectEffects gathers the one-off effects into a list
 * that the test thread can read after each awaitUntil. The post is found by author id in the first
 * recommended feed page, and the file ids returned by the uploads are the values the detail later
 * reports as imageUrls.
 */
package com.obdavex.chat.feature.pulse

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.pulse.PublishPostRequest
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.awaitUntil
import com.obdavex.chat.feature.pulse.model.PulseMediaType
import com.obdavex.chat.feature.pulse.presentation.detail.PulseDetailAction
import com.obdavex.chat.feature.pulse.presentation.detail.PulseDetailViewModel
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
 * A post's detail with its photos; comments and a reply with an image, a comment like, the
 * post's translation; blocking the author; the author deleting the post.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PulseDetailJobTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The collector runs on Dispatchers.Main.immediate, and the test thread reads the list, so it
     * is a CopyOnWriteArrayList that can be read while effects are still being added.
     */
    private fun PulseDetailViewModel.collectEffects() = CopyOnWriteArrayList<PulseDetailAction>().also { seen ->
        CoroutineScope(Dispatchers.Main.immediate).launch { effects.collect { seen += it } }
    }

    @Test
    fun detailCommentsTranslatesBlocksAndDeletes() = runBlocking {
        val app = PulseTestApp(context)
        val author = app.signIn("detail-author@example.com")
        val publisher = app.publisherRepository()
        // Each upload is cast to Success and only its fileId is kept; the post is published with
        // those two ids in order.
        val photos = listOf("d1", "d2").map { (publisher.uploadPhoto(app.photo(it)) as ApiResult.Success).data.fileId }
        publisher.publish(PublishPostRequest("a day at the sea", photos, "", listOf("sea")))
        // The author's post is taken from page 1 of the recommended feed, so it has to appear
        // there right after publishing.
        val postId = (app.pulseRepository().loadFeed(com.obdavex.chat.feature.pulse.model.PulseFeedType.Recommended, 1) as ApiResult.Success)
            .data.items.first { it.authorId == author }.postId

        val viewer = app.signIn("detail-viewer@example.com")
        // The view model gets the repository, the sessions and the context; it acts as the viewer
        // because that sign-in came last.
        val model = PulseDetailViewModel(app.pulseRepository(), app.sessions, context)
        val effects = model.collectEffects()
        model.loadPost(postId, "hot", "", "", "")
        // The post list is read only after the load is no longer appending.
        awaitUntil { model.uiState.value.posts.isNotEmpty() && !model.uiState.value.isAppending }
        val post = model.uiState.value.posts.first()
        assertEquals(PulseMediaType.Image, post.mediaType)
        assertEquals(photos, post.imageUrls)

        // A comment with a picture, then a reply to it.
        model.showComments(postId)
        awaitUntil { !model.uiState.value.isCommentsLoading }
        model.uploadCommentImage(app.photo("c1"))
        // The comment is sent only after the uploaded image id is set, so the comment carries the
        // picture.
        awaitUntil { model.uiState.value.commentImageId.isNotBlank() }
        model.updateCommentInput("lovely")
        model.sendComment()
        awaitUntil { model.uiState.value.comments.size == 1 }
        val comment = model.uiState.value.comments.single()
        assertEquals(viewer, comment.authorId)
        assertTrue(comment.imageUrl.isNotBlank())
        // Sending a comment also raises the post's commentCount in the shown list, from 0 to 1
        // here.
        assertEquals(1, model.uiState.value.posts.first().commentCount)
        model.setReplyTarget(comment)
        model.updateCommentInput("and the sky")
        model.sendComment()
        // The reply is nested under the comment. Its replyToAuthorId is the viewer, because the
        // viewer is replying to their own comment.
        awaitUntil { model.uiState.value.comments.single().replies.size == 1 }
        assertEquals(viewer, model.uiState.value.comments.single().replies.single().replyToAuthorId)

        model.toggleCommentLike(comment.id)
        // The comment's id is pending while its like request runs; an empty set means the request
        // has finished.
        awaitUntil { model.uiState.value.pendingCommentLikeIds.isEmpty() }
        assertTrue(model.uiState.value.comments.single().isLiked)

        model.togglePostTranslation(postId)
        awaitUntil { model.uiState.value.posts.first().isTranslated }
        // The translated text must end with the original content.
        assertTrue(model.uiState.value.posts.first().translatedContent.endsWith("a day at the sea"))

        // Blocking the author drops the post and reports the removal on the way back.
        model.blockPost(postId)
        // Blocking removes the post from the list, and the updates map keeps a removed marker for
        // the screen that opened the detail.
        awaitUntil { model.uiState.value.posts.none { it.postId == postId } }
        assertTrue(model.uiState.value.updates.getValue(postId).isRemoved)
        // Either no effect has been emitted yet or the last one is CloseAfterRemoval; both are
        // accepted.
        assertTrue(effects.isEmpty() || effects.last() is PulseDetailAction.CloseAfterRemoval)

        // The author deletes the post from their own detail screen.
        app.signIn("detail-author@example.com")
        // This new view model loads the same post as the author, who is allowed to delete it.
        val own = PulseDetailViewModel(app.pulseRepository(), app.sessions, context)
        val ownEffects = own.collectEffects()
        own.loadPost(postId, "hot", "", "", "")
        awaitUntil { own.uiState.value.posts.isNotEmpty() && !own.uiState.value.isAppending }
        own.deletePost(postId)
        awaitUntil { ownEffects.isNotEmpty() }
        // Exactly one effect must arrive, either Deleted or CloseAfterRemoval. After that the
        // server no longer returns the post's detail.
        assertTrue(ownEffects.single() is PulseDetailAction.Deleted || ownEffects.single() is PulseDetailAction.CloseAfterRemoval)
        assertTrue(app.pulseRepository().loadPostDetail(postId) is ApiResult.Failure)
        app.close()
    }
}
