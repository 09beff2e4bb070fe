/*
 * Runs a post detail screen that pages through posts, plus a comments sheet for whichever post is
 * shown. All screen data lives in one MutableStateFlow of PulseDetailUiState, and every method
 * rewrites it with copy. One-time outcomes such as failures, removals and the identity check go
 * out through a buffered channel exposed as effects. loadPost fetches one post, then loadMore
 * appends pages of neighbouring posts to the same list. Likes and follows change state before the
 * request and are restored on failure, while pending-id sets reject repeats. updatePost keeps the
 * updates map of counter changes against each post's first-loaded copy, and CloseAfterRemoval
 * hands that map out when the list empties.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import android.content.Context
import app.pulse.PulseComment
import app.pulse.PulsePost
import app.pulse.PulsePostUpdate
import com.obdavex.chat.core.network.ApiResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.pulse.data.PulseRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.feature.pulse.presentation.PulseError

@HiltViewModel
class PulseDetailViewModel @Inject constructor(
    private val repository: PulseRepository,
    sessionRepository: SessionRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * currentUserId is read once, at construction, and is blank when the session is not
     * Authenticated. A blank id makes deleteComment return and makes removePost treat every post
     * as someone else's.
     */
    private val state = MutableStateFlow(
        PulseDetailUiState(
            currentUserId = (sessionRepository.state.value as? SessionState.Authenticated)?.userId.orEmpty(),
        ),
    )
    val uiState: StateFlow<PulseDetailUiState> = state.asStateFlow()
    /**
     * A buffered channel suspends send only when its buffer is full. receiveAsFlow hands each
     * action to one collector once instead of replaying it as the state flow does.
     */
    private val effectChannel = Channel<PulseDetailAction>(Channel.BUFFERED)
    val effects: Flow<PulseDetailAction> = effectChannel.receiveAsFlow()
    private var loadedPostId: String? = null
    private var currentPost: PulsePost? = null
    /**
     * Id of the post whose first comment page last loaded successfully; onPostActivated and
     * showComments use it to skip a reload. A failed load leaves it unchanged.
     */
    private var loadedCommentsPostId: String? = null
    /**
     * Id of the post whose first comment page is being fetched, and null otherwise. showComments
     * uses it to open the sheet without starting a second request.
     */
    private var commentsPostId: String? = null
    /**
     * Kept so that a new loadComments call cancels the previous one and only the latest request
     * writes results.
     */
    private var commentsJob: Job? = null
    /**
     * These four values are saved by loadPost and passed unchanged to every loadAdjacentPosts
     * call.
     */
    private var postType = ""
    private var likeId = ""
    private var topicTitleKey = ""
    private var userId = ""
    /**
     * Page passed to loadAdjacentPosts. It moves forward only after a page that returned items, so
     * a failed or empty request asks for the same page again.
     */
    private var page = INITIAL_PAGE
    /**
     * First-loaded copy of each post, the baseline for updates.
     */
    private val postsById = linkedMapOf<String, PulsePost>()
    /**
     * Ids already reported through recordPostView. loadInitial does not clear this set, so a retry
     * does not report the same post twice.
     */
    private val activatedPostIds = linkedSetOf<String>()
    /**
     * Keyed by video URL rather than post id, so posts sharing a URL share one player.
     */
    private val videoPlayers = linkedMapOf<String, VideoPlayerHolder>()

    /**
     * Only postId is compared, so a repeat call for the same post, for example on recomposition,
     * does nothing even if the other arguments differ. A new id replaces the query values and
     * restarts loading.
     */
    fun loadPost(postId: String, loadPostType: String, likeId: String, topicTitleKey: String = "", userId: String = "") {
        if (loadedPostId == postId) return
        loadedPostId = postId
        postType = loadPostType
        this.likeId = likeId
        this.topicTitleKey = topicTitleKey
        this.userId = userId
        loadInitial()
    }

    /**
     * Acts only after a failed initial load. While that load runs or after it succeeds,
     * initialError is null and the call is ignored.
     */
    fun retryInitial() { if (state.value.initialError != null) loadInitial() }

    private fun loadInitial() {
        val id = loadedPostId ?: return
        // Page and baseline are reset before the fetch, so paging starts at INITIAL_PAGE again.
        // Counter changes are then measured against the freshly loaded copies, and canAppend goes
        // back to true.
        currentPost = null; page = INITIAL_PAGE; postsById.clear()
        state.update {
            it.copy(
                posts = emptyList(), isInitialLoading = true, initialError = null, isAppending = false,
                appendError = null, canAppend = true, updates = emptyMap(),
            )
        }
        viewModelScope.launch {
            when (val result = repository.loadPostDetail(id)) {
                is ApiResult.Success -> {
                    currentPost = result.data
                    postsById[result.data.postId] = result.data
                    state.update { it.copy(posts = listOf(result.data), isInitialLoading = false, initialError = null) }
                    // The first page of neighbouring posts is requested as soon as the post
                    // arrives, without waiting for the screen to scroll.
                    loadMore()
                }
                is ApiResult.Failure -> state.update { it.copy(isInitialLoading = false, initialError = result.error.toPulseError()) }
            }
        }
    }

    fun loadMore() {
        // Returns until the initial post has loaded, because that post is the anchor for every
        // neighbouring page.
        val post = currentPost ?: return
        val snapshot = state.value
        // Blocks a second append while one runs and stops paging after an empty page. After a
        // failed append canAppend stays true, so calling again retries the same page.
        if (snapshot.isAppending || !snapshot.canAppend) return
        state.update { it.copy(isAppending = true, appendError = null) }
        viewModelScope.launch {
            when (val result = repository.loadAdjacentPosts(post, postType, likeId, topicTitleKey, userId, page)) {
                is ApiResult.Success -> {
                    // putIfAbsent keeps the first copy seen as the baseline. A post that comes
                    // back in a later page therefore does not reset the counters updatePost
                    // compares against.
                    result.data.items.forEach { postsById.putIfAbsent(it.postId, it) }
                    // Example: page 1 returns 5 items, so page becomes 2 and canAppend stays true.
                    // A later page returning 0 leaves page unchanged and sets canAppend false,
                    // which stops loadMore until loadInitial runs. distinctBy keeps the copy
                    // already in the list when a page repeats a post.
                    if (result.data.returnedCount > 0) page += 1
                    state.update {
                        it.copy(
                            posts = (it.posts + result.data.items).distinctBy { p -> p.postId },
                            isAppending = false, appendError = null, canAppend = result.data.returnedCount > 0,
                        )
                    }
                }
                is ApiResult.Failure -> state.update { it.copy(isAppending = false, appendError = result.error.toPulseError()) }
            }
        }
    }

    fun showMore(postId: String) {
        // Ids not in the current list are ignored, so the more menu opens only for a shown post.
        if (state.value.posts.none { it.postId == postId }) return
        state.update { it.copy(morePostId = postId) }
    }
    fun hideMore() = state.update { it.copy(morePostId = null) }
    fun toggleEmojiPanel() = state.update { it.copy(emojiPanelVisible = !it.emojiPanelVisible) }
    fun updateCommentInput(value: String) = state.update { it.copy(commentInput = value) }
    fun appendEmoji(emoji: String) = state.update { it.copy(commentInput = it.commentInput + emoji) }

    fun onPostActivated(postId: String) {
        // Blank ids are ignored. Each activation trims video players to this post and its
        // neighbours, and reports a view the first time the id is seen.
        if (postId.isBlank()) return
        trimVideoPlayers(postId)
        if (activatedPostIds.add(postId)) {
            viewModelScope.launch { repository.recordPostView(postId) }
        }
        // Preload comments of the visible post while the comment sheet is closed.
        if (!state.value.commentsVisible && loadedCommentsPostId != postId && commentsPostId != postId) {
            // Points commentPostId at the new post and clears the old list, so loadComments
            // accepts its result. loadComments itself does not set isCommentsLoading, so the flag
            // is raised here.
            state.update {
                it.copy(
                    commentPostId = postId, comments = emptyList(), isCommentsLoading = true,
                    commentsError = null, commentsNextCursor = null, commentsHasMore = true,
                )
            }
            loadComments(postId)
        }
    }

    /**
     * Callers must set commentPostId and the loading flag first. Results are written only while
     * state.commentPostId still equals postId, so a response for a post the sheet has left is
     * dropped, though loadedCommentsPostId is still recorded on success.
     */
    fun loadComments(postId: String) {
        commentsJob?.cancel()
        commentsPostId = postId
        commentsJob = viewModelScope.launch {
            when (val result = repository.loadComments(postId)) {
                is ApiResult.Success -> {
                    // commentsPostId is cleared on both outcomes, so showComments no longer treats
                    // the post as in flight.
                    commentsPostId = null
                    loadedCommentsPostId = postId
                    state.update { current ->
                        if (current.commentPostId == postId) {
                            current.copy(
                                comments = result.data.items, isCommentsLoading = false, commentsError = null,
                                commentsNextCursor = result.data.nextCursor, commentsHasMore = result.data.hasMore,
                            )
                        } else {
                            current
                        }
                    }
                }
                is ApiResult.Failure -> {
                    commentsPostId = null
                    state.update { current ->
                        if (current.commentPostId == postId) {
                            current.copy(isCommentsLoading = false, commentsError = result.error.toPulseError())
                        } else {
                            current
                        }
                    }
                }
            }
        }
    }

    fun loadMoreComments() {
        val snapshot = state.value
        // Needs a selected post, no first-page load or append running, and more pages left. A null
        // cursor also ends paging.
        if (snapshot.commentPostId.isBlank() || snapshot.isCommentsLoading || snapshot.isCommentsAppending || !snapshot.commentsHasMore) return
        val cursor = snapshot.commentsNextCursor ?: return
        val postId = snapshot.commentPostId
        state.update { it.copy(isCommentsAppending = true) }
        viewModelScope.launch {
            when (val result = repository.loadComments(postId, cursor)) {
                is ApiResult.Success -> state.update { current ->
                    if (current.commentPostId == postId && current.commentsNextCursor == cursor) {
                        // The page is appended only if the cursor is still the one requested. If a
                        // reload replaced the list meanwhile, only the appending flag is cleared,
                        // and another post's state is left alone. distinctBy on id drops comments
                        // already shown.
                        current.copy(
                            comments = (current.comments + result.data.items).distinctBy { it.id },
                            isCommentsAppending = false, commentsNextCursor = result.data.nextCursor,
                            commentsHasMore = result.data.hasMore,
                        )
                    } else if (current.commentPostId == postId) {
                        current.copy(isCommentsAppending = false)
                    } else {
                        current
                    }
                }
                is ApiResult.Failure -> {
                    // An append failure clears the flag and reports through effects. commentsError
                    // stays null, so the loaded list stays on screen.
                    state.update { it.copy(isCommentsAppending = false) }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun retryComments() {
        val postId = state.value.commentPostId
        // Retries only a failed first page; append failures never set commentsError.
        if (postId.isBlank() || state.value.commentsError == null) return
        state.update { it.copy(isCommentsLoading = true, commentsError = null) }
        loadComments(postId)
    }

    fun showComments(postId: String) {
        if (postId.isBlank()) return
        // A load for this post is already running, for example a preload from onPostActivated. The
        // sheet only opens, and the existing loading state is kept.
        if (commentsPostId == postId) {
            state.update { it.copy(commentsVisible = true, commentPostId = postId) }
            return
        }
        // A different post or a previous error gets a full reset, including the draft, the reply
        // target and reply expansion, followed by a fresh load.
        if (loadedCommentsPostId != postId || state.value.commentsError != null) {
            state.update {
                it.copy(
                    commentsVisible = true, commentPostId = postId, comments = emptyList(),
                    isCommentsLoading = true, isCommentsAppending = false, commentsError = null,
                    commentsNextCursor = null, commentsHasMore = true, commentInput = "", replyTarget = null,
                    expandedCommentIds = emptySet(), loadingReplyIds = emptySet(), noMoreReplyIds = emptySet(),
                )
            }
            loadComments(postId)
            return
        }
        // Comments for this post are already loaded without error, so the cached list is shown
        // with no request. Example: onPostActivated preloads post A successfully, then
        // showComments(A) ends here.
        state.update { it.copy(commentsVisible = true, commentPostId = postId) }
    }

    /**
     * Clears the draft, image and emoji panel but keeps the list and commentPostId, so reopening
     * the same post shows the cached comments.
     */
    fun hideComments() = state.update {
        it.copy(
            commentsVisible = false, commentInput = "", replyTarget = null, commentImageSource = "",
            commentImageId = "", isCommentImageUploading = false, emojiPanelVisible = false,
        )
    }

    fun setReplyTarget(comment: PulseComment?) = state.update { it.copy(replyTarget = comment, emojiPanelVisible = false) }
    fun dismissCommentComposer() = state.update { it.copy(replyTarget = null, emojiPanelVisible = false) }
    fun removeCommentImage() = state.update { it.copy(commentImageSource = "", commentImageId = "", isCommentImageUploading = false) }

    fun uploadCommentImage(source: String) {
        if (source.isBlank()) return
        // commentImageId stays blank until the upload succeeds, and sendComment refuses to run
        // while isCommentImageUploading is true.
        state.update { it.copy(commentImageSource = source, commentImageId = "", isCommentImageUploading = true, emojiPanelVisible = false) }
        viewModelScope.launch {
            // Both outcomes apply only if commentImageSource still equals this source, so removing
            // or replacing the image during the upload discards the stale result. The failure
            // effect is sent either way.
            when (val result = repository.uploadImage(source)) {
                is ApiResult.Success -> state.update { current ->
                    if (current.commentImageSource == source) {
                        // result.data is a pair: first is the image id, second is the returned
                        // source. A blank returned source falls back to the local one.
                        current.copy(
                            commentImageSource = result.data.second.ifBlank { source },
                            commentImageId = result.data.first, isCommentImageUploading = false,
                        )
                    } else {
                        current
                    }
                }
                is ApiResult.Failure -> {
                    state.update { current ->
                        if (current.commentImageSource == source) {
                            current.copy(commentImageSource = "", commentImageId = "", isCommentImageUploading = false)
                        } else {
                            current
                        }
                    }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun toggleCommentLike(commentId: String) {
        // findComment searches nested replies, so replies can be liked too. A comment with a like
        // request running is skipped.
        val comment = state.value.comments.findComment(commentId) ?: return
        if (commentId in state.value.pendingCommentLikeIds) return
        // Example: liked with likeCount 3 becomes unliked with 2, and unliked with 0 becomes liked
        // with 1. coerceAtLeast(0) stops an unlike from going below zero.
        val updated = comment.copy(
            likeCount = (comment.likeCount + if (comment.isLiked) -1 else 1).coerceAtLeast(0),
            isLiked = !comment.isLiked,
        )
        // The new value is shown before the request. If the request fails, the captured original
        // comment is written back, and the pending id is cleared on both outcomes.
        state.update {
            it.copy(
                comments = it.comments.updateComment(commentId) { updated },
                pendingCommentLikeIds = it.pendingCommentLikeIds + commentId,
            )
        }
        viewModelScope.launch {
            when (val result = repository.setCommentLiked(commentId, updated.isLiked)) {
                is ApiResult.Success -> state.update { it.copy(pendingCommentLikeIds = it.pendingCommentLikeIds - commentId) }
                is ApiResult.Failure -> {
                    state.update {
                        it.copy(
                            comments = it.comments.updateComment(commentId) { comment },
                            pendingCommentLikeIds = it.pendingCommentLikeIds - commentId,
                        )
                    }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun toggleCommentTranslation(commentId: String) {
        val snapshot = state.value
        val comment = snapshot.comments.findComment(commentId) ?: return
        // Skips comments that cannot be translated, the user's own comments, and any comment
        // already being translated.
        if (!comment.canTranslate || comment.authorId == snapshot.currentUserId || commentId in snapshot.pendingCommentTranslationIds) return
        // A shown translation is hidden locally, and a cached translatedContent is shown again
        // without a request, so only the first reveal calls the repository.
        if (comment.isTranslated) {
            state.update { it.copy(comments = it.comments.updateComment(commentId) { copy(isTranslated = false) }) }
            return
        }
        if (comment.translatedContent.isNotBlank()) {
            state.update { it.copy(comments = it.comments.updateComment(commentId) { copy(isTranslated = true) }) }
            return
        }
        val postId = snapshot.commentPostId
        // The request needs the post the sheet shows; with none selected, nothing happens.
        if (postId.isBlank()) return
        state.update { it.copy(pendingCommentTranslationIds = it.pendingCommentTranslationIds + commentId) }
        viewModelScope.launch {
            when (val result = repository.translateComment(postId, commentId)) {
                is ApiResult.Success -> state.update {
                    it.copy(
                        comments = it.comments.updateComment(commentId) { copy(translatedContent = result.data, isTranslated = true) },
                        pendingCommentTranslationIds = it.pendingCommentTranslationIds - commentId,
                    )
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(pendingCommentTranslationIds = it.pendingCommentTranslationIds - commentId) }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun deleteComment(commentId: String) {
        val snapshot = state.value
        val comment = snapshot.comments.findComment(commentId) ?: return
        // The post is taken from the one the sheet shows, because its author may delete any
        // comment on it.
        val post = snapshot.posts.firstOrNull { it.postId == snapshot.commentPostId } ?: return
        // Only the post author or the comment author may delete.
        if (snapshot.currentUserId.isBlank() || (snapshot.currentUserId != post.authorId && snapshot.currentUserId != comment.authorId)) return
        if (commentId in snapshot.deletingCommentIds) return
        state.update { it.copy(deletingCommentIds = it.deletingCommentIds + commentId) }
        viewModelScope.launch {
            when (val result = repository.deleteComment(commentId)) {
                is ApiResult.Success -> {
                    // removeComment also drops every reply under the deleted comment.
                    state.update {
                        it.copy(
                            comments = it.comments.removeComment(commentId),
                            deletingCommentIds = it.deletingCommentIds - commentId,
                        )
                    }
                    // The post is read again after the request, so changes made meanwhile, such as
                    // a like, are kept. The comment count drops by one, clamped at zero, and
                    // updatePost records the change.
                    state.value.posts.firstOrNull { it.postId == post.postId }?.let { latest ->
                        updatePost(latest.copy(commentCount = (latest.commentCount - 1).coerceAtLeast(0)))
                    }
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(deletingCommentIds = it.deletingCommentIds - commentId) }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun sendComment() {
        val snapshot = state.value
        // Sending needs the post the sheet shows. Example: input "  " with no uploaded image
        // returns here, while " hi " is sent as "hi".
        val post = snapshot.posts.firstOrNull { it.postId == snapshot.commentPostId } ?: return
        val text = snapshot.commentInput.trim()
        if ((text.isBlank() && snapshot.commentImageId.isBlank()) || snapshot.isSendingComment || snapshot.isCommentImageUploading) return
        val target = snapshot.replyTarget
        // isSendingComment blocks a second send until the request ends. The snapshot's reply
        // target and image id are the ones sent, even if the draft changes meanwhile.
        state.update { it.copy(isSendingComment = true) }
        viewModelScope.launch {
            // A reply is sent against the target comment's id with the reply flag true. A
            // top-level comment uses the post id with the flag false.
            when (val result = repository.sendComment(post.postId, text, target?.id ?: post.postId, target != null, snapshot.commentImageId)) {
                is ApiResult.Failure -> {
                    state.update { it.copy(isSendingComment = false) }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
                is ApiResult.Success -> {
                    // The draft, reply target and image stay in place, so the same comment can be
                    // sent again after verification.
                    if (result.data.requiresIdentityVerification) {
                        state.update { it.copy(isSendingComment = false) }
                        effectChannel.send(PulseDetailAction.OpenIdentityVerification)
                        return@launch
                    }
                    // Re-reads the post after the request, so like changes made while sending
                    // ran are kept, and raises its comment count by 1.
                    state.value.posts.firstOrNull { it.postId == post.postId }?.let { latest ->
                        updatePost(latest.copy(commentCount = latest.commentCount + 1))
                    }
                    state.update {
                        it.copy(
                            commentInput = "", replyTarget = null, isSendingComment = false, commentImageSource = "",
                            commentImageId = "", isCommentImageUploading = false, emojiPanelVisible = false,
                        )
                    }
                    // The first comment page is fetched again in this coroutine rather than
                    // through loadComments, so commentsJob is not cancelled and commentsPostId is
                    // not marked. The result replaces the list only if the sheet still shows this
                    // post; a failure keeps the old list and reports through effects.
                    when (val comments = repository.loadComments(post.postId)) {
                        is ApiResult.Success -> {
                            loadedCommentsPostId = post.postId
                            state.update { current ->
                                if (current.commentPostId == post.postId) {
                                    current.copy(
                                        comments = comments.data.items, commentsNextCursor = comments.data.nextCursor,
                                        commentsHasMore = comments.data.hasMore,
                                    )
                                } else {
                                    current
                                }
                            }
                        }
                        is ApiResult.Failure -> effectChannel.send(PulseDetailAction.ActionFailed(comments.error.toPulseError()))
                    }
                }
            }
        }
    }

    fun expandReplies(commentId: String) {
        val snapshot = state.value
        // Only top-level comments are searched here, unlike findComment. A comment with one reply
        // or none has nothing to expand, and ids in noMoreReplyIds are finished.
        val comment = snapshot.comments.firstOrNull { it.id == commentId } ?: return
        if (comment.replies.size <= 1 || commentId in snapshot.noMoreReplyIds) return
        // The first tap only marks the comment expanded, so its embedded replies show. Example: 4
        // embedded replies is below REPLY_PAGE_SIZE, so the comment is also marked as having no
        // more. With 10, the next tap fetches replies.
        if (commentId !in snapshot.expandedCommentIds) {
            state.update {
                it.copy(
                    expandedCommentIds = it.expandedCommentIds + commentId,
                    noMoreReplyIds = if (comment.replies.size < REPLY_PAGE_SIZE) it.noMoreReplyIds + commentId else it.noMoreReplyIds,
                )
            }
            return
        }
        if (commentId in snapshot.loadingReplyIds) return
        // Further replies are requested after the last reply's id, and loadingReplyIds blocks
        // overlapping requests for the same comment.
        val lastReplyId = comment.replies.lastOrNull()?.id ?: return
        state.update { it.copy(loadingReplyIds = it.loadingReplyIds + commentId) }
        viewModelScope.launch {
            when (val result = repository.loadCommentReplies(snapshot.commentPostId, lastReplyId)) {
                is ApiResult.Success -> state.update {
                    it.copy(
                        comments = it.comments.updateComment(commentId) {
                            // Replies already shown are dropped by id before appending. When the
                            // response has no more, the comment joins noMoreReplyIds and later
                            // taps return early.
                            copy(replies = (replies + result.data.items).distinctBy { reply -> reply.id })
                        },
                        loadingReplyIds = it.loadingReplyIds - commentId,
                        noMoreReplyIds = if (result.data.hasMore) it.noMoreReplyIds else it.noMoreReplyIds + commentId,
                    )
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(loadingReplyIds = it.loadingReplyIds - commentId) }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun follow(authorId: String) {
        if (authorId.isBlank() || authorId in state.value.pendingFollowUserIds) return
        val previousPosts = state.value.posts.filter { it.authorId == authorId }
        // Nothing to do when no listed post is by this author, or when all of them already show
        // following.
        if (previousPosts.isEmpty() || previousPosts.all { it.isFollowing }) return
        state.update { current ->
            current.copy(
                posts = current.posts.map { if (it.authorId == authorId) it.copy(isFollowing = true) else it },
                pendingFollowUserIds = current.pendingFollowUserIds + authorId,
            )
        }
        viewModelScope.launch {
            when (val result = repository.followUser(authorId)) {
                is ApiResult.Success -> state.update { it.copy(pendingFollowUserIds = it.pendingFollowUserIds - authorId) }
                is ApiResult.Failure -> {
                    // On failure, the copies captured before the change are written back by post
                    // id. Posts added after the call have no copy and keep their current values.
                    val previousById = previousPosts.associateBy { it.postId }
                    state.update { current ->
                        current.copy(
                            posts = current.posts.map { previousById[it.postId] ?: it },
                            pendingFollowUserIds = current.pendingFollowUserIds - authorId,
                        )
                    }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun toggleLike(postId: String) {
        val post = state.value.posts.firstOrNull { it.postId == postId } ?: return
        if (postId in state.value.pendingLikePostIds) return
        // Example: isLiked false with likeCount 7 becomes true with 8. True with 0 becomes false
        // with 0, because coerceAtLeast stops the count at zero.
        val updated = post.copy(
            likeCount = (post.likeCount + if (post.isLiked) -1 else 1).coerceAtLeast(0),
            isLiked = !post.isLiked,
        )
        // Goes through updatePost so updates records the change. The rollback with the
        // original post removes that entry again.
        updatePost(updated)
        state.update { it.copy(pendingLikePostIds = it.pendingLikePostIds + postId) }
        // The pending id is cleared either way. A failure also restores the captured post and
        // reports through effects.
        viewModelScope.launch {
            when (val result = repository.setPostLiked(postId, updated.isLiked)) {
                is ApiResult.Success -> state.update { it.copy(pendingLikePostIds = it.pendingLikePostIds - postId) }
                is ApiResult.Failure -> {
                    updatePost(post)
                    state.update { it.copy(pendingLikePostIds = it.pendingLikePostIds - postId) }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun togglePostTranslation(postId: String) {
        val post = state.value.posts.firstOrNull { it.postId == postId } ?: return
        // Unlike comments, posts have no own-author check before translating.
        if (!post.canTranslate || postId in state.value.pendingPostTranslationIds) return
        // Cached translations toggle locally. Only a post with no translatedContent reaches the
        // repository, which is also passed post.hasTranslation.
        if (post.isTranslated) { updatePostPresentation(postId) { copy(isTranslated = false) }; return }
        if (post.translatedContent.isNotBlank()) { updatePostPresentation(postId) { copy(isTranslated = true) }; return }
        state.update { it.copy(pendingPostTranslationIds = it.pendingPostTranslationIds + postId) }
        viewModelScope.launch {
            when (val result = repository.translatePost(postId, post.hasTranslation)) {
                is ApiResult.Success -> {
                    // Translation is presentation only and never touches updates.
                    updatePostPresentation(postId) { copy(translatedContent = result.data, isTranslated = true) }
                    state.update { it.copy(pendingPostTranslationIds = it.pendingPostTranslationIds - postId) }
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(pendingPostTranslationIds = it.pendingPostTranslationIds - postId) }
                    effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    /**
     * blockPost asks to hide a post by another author, while deletePost asks to delete one's own.
     */
    fun blockPost(postId: String) = removePost(postId, true)
    fun deletePost(postId: String) = removePost(postId, false)

    fun removePost(postId: String, hide: Boolean) {
        val post = state.value.posts.firstOrNull { it.postId == postId } ?: return
        if (postId in state.value.removingPostIds) return
        // Example: currentUserId "u1" on a post by "u1" makes isOwnPost true, so deletePost (hide
        // false) goes ahead and blockPost returns. A blank currentUserId makes isOwnPost false, so
        // only blockPost works.
        val isOwnPost = state.value.currentUserId.isNotBlank() && post.authorId == state.value.currentUserId
        // Own posts can only be deleted, other posts can only be hidden.
        if (hide == isOwnPost) return
        // removingPostIds blocks a second request for the same post until removePostAndUpdate
        // clears it.
        state.update { it.copy(removingPostIds = it.removingPostIds + postId) }
        viewModelScope.launch {
            // Deleting targets the post, blocking its author; both drop the post from the list.
            removePostAndUpdate(isDeleteAction = !hide, currentPost = post, postId = postId)
        }
    }

    /** Releases video players outside the active post and its direct neighbours. */
    fun trimVideoPlayers(activePostId: String) {
        val posts = state.value.posts
        val index = posts.indexOfFirst { it.postId == activePostId }
        if (index < 0) return
        // Keeps the URLs of posts index-1 to index+1, clamped to the list. Example: with 5 posts,
        // index 0 keeps posts 0 and 1, and index 4 keeps posts 3 and 4. Players for other URLs are
        // released and dropped from the cache, so videoPlayer builds a new one next time.
        val keptUrls = posts.subList((index - 1).coerceAtLeast(0), (index + 2).coerceAtMost(posts.size))
            .mapNotNull { it.videoUrl.takeUnless { url -> url.isBlank() } }
            .toSet()
        (videoPlayers.keys - keptUrls).forEach { url -> videoPlayers.remove(url)?.release() }
    }

    /**
     * Rewrites the post in the list and keeps updates in step with it. updates holds an
     * entry only while the post's like or comment counters differ from the copy in postsById.
     */
    private fun updatePost(post: PulsePost) {
        state.update { current ->
            val original = postsById[post.postId]
            // isRemoved is false here, since only removePostAndUpdate writes removal entries.
            // Example: with a baseline commentCount of 3, a sent comment makes it 4 and adds an
            // entry, and a later delete brings it back to 3 and removes the entry. A post missing
            // from postsById never gets an entry.
            val update = PulsePostUpdate(post.postId, post.isLiked, post.likeCount, post.commentCount, false)
            // Keep an update entry only while the post differs from its originally loaded counters.
            val changed = original != null &&
                (original.isLiked != post.isLiked || original.likeCount != post.likeCount || original.commentCount != post.commentCount)
            current.copy(
                posts = current.posts.map { if (it.postId == post.postId) post else it },
                updates = if (changed) current.updates + (post.postId to update) else current.updates - post.postId,
            )
        }
    }

    /**
     * Changes only the list and leaves updates alone, so presentation changes such as translation
     * are not carried by CloseAfterRemoval.
     */
    private fun updatePostPresentation(postId: String, transform: PulsePost.() -> PulsePost) {
        state.update { current -> current.copy(posts = current.posts.map { if (it.postId == postId) it.transform() else it }) }
    }

    /**
     * Creates one holder per URL on first request and reuses it until trimVideoPlayers or
     * onCleared releases it.
     */
    fun videoPlayer(videoUrl: String): VideoPlayerHolder = videoPlayers.getOrPut(videoUrl) { VideoPlayerHolder(context, videoUrl) }
    override fun onCleared() { videoPlayers.values.forEach { it.release() }; videoPlayers.clear(); super.onCleared() }

    /** 删除帖子或拉黑作者后更新详情页状态：成功时移除该帖子，最后一条帖子被移除时关闭详情页；失败时发送错误。 */
    private suspend fun removePostAndUpdate(
        isDeleteAction: Boolean,
        currentPost: PulsePost,
        postId: String
    ) {
        // Deleting calls the repository with the post id, and blocking calls it with the post's
        // author id.
        val result = if (isDeleteAction) {
            repository.deletePost(postId)
        } else {
            repository.blockPost(currentPost.authorId)
        }
        when (result) {
            is ApiResult.Success -> {
                // Counters come from the post captured when removal started, with isRemoved true.
                // The entry replaces any counter entry for the same id.
                val removalUpdate = PulsePostUpdate(
                    postId = currentPost.postId,
                    isLiked = currentPost.isLiked,
                    likeCount = currentPost.likeCount,
                    commentCount = currentPost.commentCount,
                    isRemoved = true
                )
                // The post leaves the list, and the comment sheet closes if it was showing this
                // post.
                state.update { current ->
                    val nextUpdates = current.updates + (postId to removalUpdate)
                    val nextPosts = current.posts.filterNot { it.postId == postId }
                    current.copy(
                        posts = nextPosts,
                        updates = nextUpdates,
                        commentsVisible = if (current.commentPostId == postId) {
                            false
                        } else {
                            current.commentsVisible
                        },
                        removingPostIds = current.removingPostIds - postId
                    )
                }
                // Example: removing the only post empties the list, so CloseAfterRemoval carries
                // all updates, counter changes and removals alike. With posts left, a delete sends
                // Deleted and a block sends nothing.
                if (state.value.posts.isEmpty()) {
                    effectChannel.send(PulseDetailAction.CloseAfterRemoval(state.value.updates.values.toList()))
                } else if (isDeleteAction) {
                    effectChannel.send(PulseDetailAction.Deleted)
                }
            }
            is ApiResult.Failure -> {
                state.update { current ->
                    current.copy(removingPostIds = current.removingPostIds - postId)
                }
                effectChannel.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
            }
        }
    }

    /** 递归查找评论树中的指定评论。 */
    private fun List<PulseComment>.findComment(commentId: String): PulseComment? {
        // Searches depth-first, checking each comment before its replies, and returns the first
        // match.
        for (comment in this) {
            if (comment.id == commentId) {
                return comment
            }
            val nested = comment.replies.findComment(commentId)
            if (nested != null) {
                return nested
            }
        }
        return null
    }

    /** 删除评论树中的目标评论。 */
    private fun List<PulseComment>.removeComment(commentId: String): List<PulseComment> {
        // A removed comment takes its whole reply list with it, and comments without replies are
        // returned as they are.
        return mapNotNull { comment ->
            if (comment.id == commentId) {
                null
            } else if (comment.replies.isNotEmpty()) {
                comment.copy(replies = comment.replies.removeComment(commentId))
            } else {
                comment
            }
        };
    }

    /** 将 ApiError 转为页面错误。 */
    private fun ApiError.toPulseError(): PulseError {
        // Failure and HttpError both map to Server, and TokenExpired maps to Unknown together with
        // Unknown itself.
        return when(this) {
            ApiError.Network -> PulseError.Network
            ApiError.Timeout -> PulseError.Timeout
            is ApiError.Failure, is ApiError.HttpError -> PulseError.Server
            ApiError.InvalidResponse -> PulseError.InvalidResponse
            ApiError.TokenExpired, is ApiError.Unknown -> PulseError.Unknown
        };
    }

    /** 递归更新评论树中的目标评论。 */
    private fun List<PulseComment>.updateComment(
        commentId: String,
        transform: PulseComment.() -> PulseComment
    ): List<PulseComment> {
        // A matching comment is replaced by transform's result, and its replies are not searched
        // further. Other comments with replies are copied with an updated reply list.
        return map { comment ->
            if (comment.id == commentId) {
                transform(comment)
            } else if (comment.replies.isNotEmpty()) {
                comment.copy(replies = comment.replies.updateComment(commentId, transform))
            } else {
                comment
            }
        };
    }

    companion object {
        private const val INITIAL_PAGE = 1
        /**
         * expandReplies compares the count of embedded replies against this value to decide
         * whether more may exist.
         */
        private const val REPLY_PAGE_SIZE = 10
    }
}
