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

@HiltViewModel
class PulseDetailViewModel @Inject constructor(
    private val repository: PulseRepository,
    sessionRepository: SessionRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * currentUserId is read once. It is empty unless the session is Authenticated, so checks for
     * own posts and comments fail for signed-out users.
     */
    private val state = MutableStateFlow(
        PulseDetailUiState(
            currentUserId = (sessionRepository.state.value as? SessionState.Authenticated)?.userId.orEmpty(),
        ),
    )
    val uiState: StateFlow<PulseDetailUiState> = state.asStateFlow()
    /**
     * Effects are buffered, so send rarely suspends. receiveAsFlow hands each effect to a single
     * collector, once.
     */
    private val effectChannel = Channel<PulseDetailActions>(Channel.BUFFERED)
    val effects: Flow<PulseDetailActions> = effectChannel.receiveAsFlow()
    private var loadedPostId: String? = null
    private var currentPost: PulsePost? = null
    private var loadedCommentsPostId: String? = null
    private var commentsPostId: String? = null
    private var commentsJob: Job? = null
    private var postType = ""
    private var likeId = ""
    private var topicTitleKey = ""
    private var userId = ""
    private var page = INITIAL_PAGE
    /**
     * First-loaded copy of each post, the baseline for postUpdates.
     */
    private val postsById = linkedMapOf<String, PulsePost>()
    private val activatedPostIds = linkedSetOf<String>()
    /**
     * Players keyed by video URL. They are released by trimVideoPlayers or onCleared.
     */
    private val videoPlayers = linkedMapOf<String, VideoPlayerHolder>()

    fun loadPost(postId: String, loadPostType: String, likeId: String, topicTitleKey: String = "", userId: String = "") {
        // A repeat call for the same post is ignored, including its other arguments.
        if (loadedPostId == postId) return
        loadedPostId = postId
        postType = loadPostType
        this.likeId = likeId
        this.topicTitleKey = topicTitleKey
        this.userId = userId
        loadInitial()
    }

    /**
     * Reload only runs after the initial load failed.
     */
    fun reload() { if (state.value.initialError != null) loadInitial() }

    private fun loadInitial() {
        val id = loadedPostId ?: return
        // Resets paging and the baselines before the new detail arrives.
        currentPost = null; page = INITIAL_PAGE; postsById.clear()
        state.update {
            it.copy(
                posts = emptyList(), isInitialLoading = true, initialError = null, isAppending = false,
                appendError = null, canAppend = true, postUpdates = emptyMap(),
            )
        }
        viewModelScope.launch {
            when (val result = repository.loadPostDetail(id)) {
                is ApiResult.Success -> {
                    currentPost = result.value
                    postsById[result.value.postId] = result.value
                    state.update { it.copy(posts = listOf(result.value), isInitialLoading = false, initialError = null) }
                    // Related posts start only after the detail post is known.
                    loadMore()
                }
                is ApiResult.Failure -> state.update { it.copy(isInitialLoading = false, initialError = result.error.toPulseError()) }
            }
        }
    }

    fun loadMore() {
        // Does nothing until the detail post has loaded.
        val post = currentPost ?: return
        val snapshot = state.value
        if (snapshot.isAppending || !snapshot.canAppend) return
        state.update { it.copy(isAppending = true, appendError = null) }
        viewModelScope.launch {
            when (val result = repository.loadRelatedPosts(post, postType, likeId, topicTitleKey, userId, page)) {
                is ApiResult.Success -> {
                    // putIfAbsent keeps the first-loaded copy of each post as the baseline that
                    // updatePost compares against. Overwriting it would make local like or comment
                    // changes look unchanged.
                    result.value.posts.forEach { postsById.putIfAbsent(it.postId, it) }
                    // The page only advances while the server reports a next page. nextPage <= 0
                    // ends appending.
                    if (result.value.nextPage > 0) page += 1
                    state.update {
                        it.copy(
                            posts = (it.posts + result.value.posts).distinctBy { p -> p.postId },
                            isAppending = false, appendError = null, canAppend = result.value.nextPage > 0,
                        )
                    }
                }
                is ApiResult.Failure -> state.update { it.copy(isAppending = false, appendError = result.error.toPulseError()) }
            }
        }
    }

    fun setActivePost(postId: String) {
        // Ignores ids not in the list.
        if (state.value.posts.none { it.postId == postId }) return
        state.update { it.copy(activePostId = postId) }
    }
    fun clearActivePost() = state.update { it.copy(activePostId = null) }
    fun toggleEmojiPanel() = state.update { it.copy(isEmojiPanelVisible = !it.isEmojiPanelVisible) }
    fun setInputText(value: String) = state.update { it.copy(inputText = value) }
    fun appendEmoji(emoji: String) = state.update { it.copy(inputText = it.inputText + emoji) }

    fun onPostActivated(postId: String) {
        if (postId.isBlank()) return
        trimVideoPlayers(postId)
        // add returns false for repeats, so a view is recorded once per post for the ViewModel's
        // lifetime. A reload does not reset this.
        if (activatedPostIds.add(postId)) {
            viewModelScope.launch { repository.recordPostView(postId) }
        }
        // Preload comments of the visible post while the comment sheet is closed.
        if (!state.value.isCommentSheetVisible && loadedCommentsPostId != postId && commentsPostId != postId) {
            state.update {
                it.copy(
                    commentPostId = postId, comments = emptyList(), isCommentsLoading = true,
                    commentsError = null, commentsCursor = null, hasMoreComments = true,
                )
            }
            loadComments(postId)
        }
    }

    fun loadComments(postId: String) {
        // Only one first-page comment load runs at a time. commentsPostId marks the post being
        // fetched, and loadedCommentsPostId marks the last post whose comments loaded
        // successfully.
        commentsJob?.cancel()
        commentsPostId = postId
        commentsJob = viewModelScope.launch {
            when (val result = repository.loadComments(postId)) {
                is ApiResult.Success -> {
                    commentsPostId = null
                    loadedCommentsPostId = postId
                    state.update { current ->
                        if (current.commentPostId == postId) {
                            current.copy(
                                comments = result.value.items, isCommentsLoading = false, commentsError = null,
                                commentsCursor = result.value.nextCursor, hasMoreComments = result.value.hasMore,
                            )
                        } else {
                            current
                        }
                    }
                }
                is ApiResult.Failure -> {
                    // loadedCommentsPostId is not set on failure, so the next open of this post
                    // fetches again.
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
        if (snapshot.commentPostId.isBlank() || snapshot.isCommentsLoading || snapshot.isLoadingMoreComments || !snapshot.hasMoreComments) return
        // A null cursor means there is nothing more to fetch.
        val cursor = snapshot.commentsCursor ?: return
        val postId = snapshot.commentPostId
        state.update { it.copy(isLoadingMoreComments = true) }
        viewModelScope.launch {
            when (val result = repository.loadMoreComments(postId, cursor)) {
                is ApiResult.Success -> state.update { current ->
                    if (current.commentPostId == postId && current.commentsCursor == cursor) {
                        current.copy(
                            comments = (current.comments + result.value.items).distinctBy { it.id },
                            isLoadingMoreComments = false, commentsCursor = result.value.nextCursor,
                            hasMoreComments = result.value.hasMore,
                        )
                    } else {
                        current
                    }
                }
                is ApiResult.Failure -> {
                    // Failure keeps the loaded comments and reports through a one-shot effect.
                    state.update { it.copy(isLoadingMoreComments = false) }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun retryComments() {
        val postId = state.value.commentPostId
        // Retry only applies after a failed load.
        if (postId.isBlank() || state.value.commentsError == null) return
        state.update { it.copy(isCommentsLoading = true, commentsError = null) }
        loadComments(postId)
    }

    fun openComments(postId: String) {
        if (postId.isBlank()) return
        // This post's comments are already being fetched. Showing the sheet is enough, and a
        // second request would cancel the first.
        if (commentsPostId == postId) {
            state.update { it.copy(isCommentSheetVisible = true, commentPostId = postId) }
            return
        }
        // Comments are reloaded when they belong to another post or the last attempt failed. That
        // path also clears the draft, the reply target and the per-comment reply state.
        if (loadedCommentsPostId != postId || state.value.commentsError != null) {
            state.update {
                it.copy(
                    isCommentSheetVisible = true, commentPostId = postId, comments = emptyList(),
                    isCommentsLoading = true, isLoadingMoreComments = false, commentsError = null,
                    commentsCursor = null, hasMoreComments = true, inputText = "", replyTarget = null,
                    expandedReplyIds = emptySet(), loadingReplyIds = emptySet(), exhaustedReplyIds = emptySet(),
                )
            }
            loadComments(postId)
            return
        }
        // The comments loaded for this same post are reused as they are, along with the draft.
        state.update { it.copy(isCommentSheetVisible = true, commentPostId = postId) }
    }

    /**
     * commentPostId and the comments are kept, so reopening the same post shows them without a new
     * request.
     */
    fun closeComments() = state.update {
        it.copy(
            isCommentSheetVisible = false, inputText = "", replyTarget = null, commentImageSource = "",
            commentImageId = "", isUploadingCommentImage = false, isEmojiPanelVisible = false,
        )
    }

    fun setReplyTarget(comment: PulseComment?) = state.update { it.copy(replyTarget = comment, isEmojiPanelVisible = false) }
    fun cancelReply() = state.update { it.copy(replyTarget = null, isEmojiPanelVisible = false) }
    fun clearCommentImage() = state.update { it.copy(commentImageSource = "", commentImageId = "", isUploadingCommentImage = false) }

    fun uploadCommentImage(source: String) {
        if (source.isBlank()) return
        // commentImageSource doubles as the key of the in-flight upload. Clearing or replacing it
        // makes a late result be ignored.
        state.update { it.copy(commentImageSource = source, commentImageId = "", isUploadingCommentImage = true, isEmojiPanelVisible = false) }
        viewModelScope.launch {
            when (val result = repository.uploadCommentImage(source)) {
                is ApiResult.Success -> state.update { current ->
                    if (current.commentImageSource == source) {
                        // result.value is a pair: first is the image id, second is the returned
                        // source. A blank returned source falls back to the local one.
                        current.copy(
                            commentImageSource = result.value.second.ifBlank { source },
                            commentImageId = result.value.first, isUploadingCommentImage = false,
                        )
                    } else {
                        current
                    }
                }
                is ApiResult.Failure -> {
                    state.update { current ->
                        if (current.commentImageSource == source) {
                            current.copy(commentImageSource = "", commentImageId = "", isUploadingCommentImage = false)
                        } else {
                            current
                        }
                    }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun toggleCommentLike(commentId: String) {
        val comment = state.value.comments.findComment(commentId) ?: return
        if (commentId in state.value.pendingCommentLikeIds) return
        // The toggle is optimistic and the count never drops below 0. The pending set blocks a
        // second toggle until the server answers. On failure, the pre-toggle comment captured here
        // is put back.
        val updated = comment.copy(
            likeCount = (comment.likeCount + if (comment.isLiked) -1 else 1).coerceAtLeast(0),
            isLiked = !comment.isLiked,
        )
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
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun toggleCommentTranslation(commentId: String) {
        val snapshot = state.value
        val comment = snapshot.comments.findComment(commentId) ?: return
        // Own comments, untranslatable ones and ones already being translated are ignored.
        if (!comment.canTranslate || comment.authorId == snapshot.currentUserId || commentId in snapshot.pendingCommentTranslationIds) return
        if (comment.isTranslationShown) {
            state.update { it.copy(comments = it.comments.updateComment(commentId) { copy(isTranslationShown = false) }) }
            return
        }
        if (comment.translatedContent.isNotBlank()) {
            state.update { it.copy(comments = it.comments.updateComment(commentId) { copy(isTranslationShown = true) }) }
            return
        }
        val postId = snapshot.commentPostId
        if (postId.isBlank()) return
        state.update { it.copy(pendingCommentTranslationIds = it.pendingCommentTranslationIds + commentId) }
        viewModelScope.launch {
            when (val result = repository.translateComment(postId, commentId)) {
                is ApiResult.Success -> state.update {
                    it.copy(
                        comments = it.comments.updateComment(commentId) { copy(translatedContent = result.value, isTranslationShown = true) },
                        pendingCommentTranslationIds = it.pendingCommentTranslationIds - commentId,
                    )
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(pendingCommentTranslationIds = it.pendingCommentTranslationIds - commentId) }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun deleteComment(commentId: String) {
        val snapshot = state.value
        val comment = snapshot.comments.findComment(commentId) ?: return
        // The comment must belong to the sheet's post, and that post must still be in the list.
        val post = snapshot.posts.firstOrNull { it.postId == snapshot.commentPostId } ?: return
        // Only the post author or the comment author may delete.
        if (snapshot.currentUserId.isBlank() || (snapshot.currentUserId != post.authorId && snapshot.currentUserId != comment.authorId)) return
        if (commentId in snapshot.deletingCommentIds) return
        state.update { it.copy(deletingCommentIds = it.deletingCommentIds + commentId) }
        viewModelScope.launch {
            when (val result = repository.deleteComment(commentId)) {
                is ApiResult.Success -> {
                    state.update {
                        it.copy(
                            comments = it.comments.removeComment(commentId),
                            deletingCommentIds = it.deletingCommentIds - commentId,
                        )
                    }
                    // Re-reads the post after the request, so counter changes made while the
                    // delete ran are kept. The count never drops below 0.
                    state.value.posts.firstOrNull { it.postId == post.postId }?.let { latest ->
                        updatePost(latest.copy(commentCount = (latest.commentCount - 1).coerceAtLeast(0)))
                    }
                    effectChannel.send(PulseDetailActions.CommentDeleted)
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(deletingCommentIds = it.deletingCommentIds - commentId) }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun sendComment() {
        val snapshot = state.value
        // Sending needs the sheet's post to still be in the list.
        val post = snapshot.posts.firstOrNull { it.postId == snapshot.commentPostId } ?: return
        val text = snapshot.inputText.trim()
        // Text is trimmed, and an image alone is enough to send. Sending is blocked while an image
        // upload is still running.
        if ((text.isBlank() && snapshot.commentImageId.isBlank()) || snapshot.isSendingComment || snapshot.isUploadingCommentImage) return
        val target = snapshot.replyTarget
        state.update { it.copy(isSendingComment = true) }
        viewModelScope.launch {
            // A top-level comment uses the post id as its parent. A reply uses the target comment
            // id and sets the reply flag.
            when (val result = repository.sendComment(post.postId, text, target?.id ?: post.postId, target != null, snapshot.commentImageId)) {
                is ApiResult.Failure -> {
                    state.update { it.copy(isSendingComment = false) }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
                is ApiResult.Success -> {
                    // A comment under review leaves the comment count, the draft and the image
                    // untouched.
                    if (result.value.isUnderReview) {
                        state.update { it.copy(isSendingComment = false) }
                        effectChannel.send(PulseDetailActions.CommentUnderReview)
                        return@launch
                    }
                    // The comment count is raised by 1 from the post as it was when sending
                    // started.
                    val updated = post.copy(commentCount = post.commentCount + 1)
                    updatePost(updated)
                    state.update {
                        it.copy(
                            inputText = "", replyTarget = null, isSendingComment = false, commentImageSource = "",
                            commentImageId = "", isUploadingCommentImage = false, isEmojiPanelVisible = false,
                        )
                    }
                    // After a successful send the first page is reloaded and replaces the list. If
                    // that reload fails, the old list stays and only an effect is sent.
                    when (val comments = repository.loadComments(post.postId)) {
                        is ApiResult.Success -> {
                            loadedCommentsPostId = post.postId
                            state.update { current ->
                                if (current.commentPostId == post.postId) {
                                    current.copy(
                                        comments = comments.value.items, commentsCursor = comments.value.nextCursor,
                                        hasMoreComments = comments.value.hasMore,
                                    )
                                } else {
                                    current
                                }
                            }
                        }
                        is ApiResult.Failure -> effectChannel.send(PulseDetailActions.ActionFailed(comments.error.toPulseError()))
                    }
                }
            }
        }
    }

    fun expandReplies(commentId: String) {
        val snapshot = state.value
        // Only top-level comments can be expanded. A single reply or none has nothing to expand.
        val comment = snapshot.comments.firstOrNull { it.id == commentId } ?: return
        if (comment.replies.size <= 1 || commentId in snapshot.exhaustedReplyIds) return
        // The first expand only reveals replies already attached to the comment. Fewer than
        // REPLY_PAGE_SIZE of them means there are no more; for example, 4 replies marks it
        // exhausted with no request.
        if (commentId !in snapshot.expandedReplyIds) {
            state.update {
                it.copy(
                    expandedReplyIds = it.expandedReplyIds + commentId,
                    exhaustedReplyIds = if (comment.replies.size < REPLY_PAGE_SIZE) it.exhaustedReplyIds + commentId else it.exhaustedReplyIds,
                )
            }
            return
        }
        if (commentId in snapshot.loadingReplyIds) return
        // Replies are paged from the id of the last reply held.
        val lastReplyId = comment.replies.lastOrNull()?.id ?: return
        state.update { it.copy(loadingReplyIds = it.loadingReplyIds + commentId) }
        viewModelScope.launch {
            when (val result = repository.loadCommentReplies(snapshot.commentPostId, lastReplyId)) {
                is ApiResult.Success -> state.update {
                    it.copy(
                        comments = it.comments.updateComment(commentId) {
                            copy(replies = (replies + result.value.items).distinctBy { reply -> reply.id })
                        },
                        loadingReplyIds = it.loadingReplyIds - commentId,
                        exhaustedReplyIds = if (result.value.hasMore) it.exhaustedReplyIds else it.exhaustedReplyIds + commentId,
                    )
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(loadingReplyIds = it.loadingReplyIds - commentId) }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun follow(authorId: String) {
        if (authorId.isBlank() || authorId in state.value.pendingFollowAuthorIds) return
        val previousPosts = state.value.posts.filter { it.authorId == authorId }
        // Does nothing when the author has no post in the list or every one of their posts already
        // shows following.
        if (previousPosts.isEmpty() || previousPosts.all { it.isFollowingAuthor }) return
        state.update { current ->
            current.copy(
                posts = current.posts.map { if (it.authorId == authorId) it.copy(isFollowingAuthor = true) else it },
                pendingFollowAuthorIds = current.pendingFollowAuthorIds + authorId,
            )
        }
        viewModelScope.launch {
            when (val result = repository.followUser(authorId)) {
                is ApiResult.Success -> state.update { it.copy(pendingFollowAuthorIds = it.pendingFollowAuthorIds - authorId) }
                is ApiResult.Failure -> {
                    // Rollback restores the captured copies of this author's posts by id. Other
                    // changes made to those posts while the request ran are reverted as well, and
                    // posts removed meanwhile stay removed.
                    val previousById = previousPosts.associateBy { it.postId }
                    state.update { current ->
                        current.copy(
                            posts = current.posts.map { previousById[it.postId] ?: it },
                            pendingFollowAuthorIds = current.pendingFollowAuthorIds - authorId,
                        )
                    }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun toggleLike(postId: String) {
        val post = state.value.posts.firstOrNull { it.postId == postId } ?: return
        if (postId in state.value.pendingLikePostIds) return
        val updated = post.copy(
            likeCount = (post.likeCount + if (post.isLiked) -1 else 1).coerceAtLeast(0),
            isLiked = !post.isLiked,
        )
        // Goes through updatePost so postUpdates records the change. The rollback with the
        // original post removes that entry again.
        updatePost(updated)
        state.update { it.copy(pendingLikePostIds = it.pendingLikePostIds + postId) }
        viewModelScope.launch {
            when (val result = repository.setPostLiked(postId, updated.isLiked)) {
                is ApiResult.Success -> state.update { it.copy(pendingLikePostIds = it.pendingLikePostIds - postId) }
                is ApiResult.Failure -> {
                    updatePost(post)
                    state.update { it.copy(pendingLikePostIds = it.pendingLikePostIds - postId) }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun togglePostTranslation(postId: String) {
        val post = state.value.posts.firstOrNull { it.postId == postId } ?: return
        if (!post.canTranslate || postId in state.value.pendingTranslationPostIds) return
        // A cached translation is shown or hidden without a request.
        if (post.isTranslationShown) { updatePostPresentation(postId) { copy(isTranslationShown = false) }; return }
        if (post.translatedContent.isNotBlank()) { updatePostPresentation(postId) { copy(isTranslationShown = true) }; return }
        state.update { it.copy(pendingTranslationPostIds = it.pendingTranslationPostIds + postId) }
        viewModelScope.launch {
            when (val result = repository.translatePost(postId, post.isLongText)) {
                is ApiResult.Success -> {
                    // Translation is presentation only and never touches postUpdates.
                    updatePostPresentation(postId) { copy(translatedContent = result.value, isTranslationShown = true) }
                    state.update { it.copy(pendingTranslationPostIds = it.pendingTranslationPostIds - postId) }
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(pendingTranslationPostIds = it.pendingTranslationPostIds - postId) }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    fun hidePost(postId: String) = removePost(postId, true)
    fun deletePost(postId: String) = removePost(postId, false)

    fun removePost(postId: String, hide: Boolean) {
        val post = state.value.posts.firstOrNull { it.postId == postId } ?: return
        if (postId in state.value.pendingRemovePostIds) return
        // With no signed-in user no post counts as own, so only hiding is possible.
        val isOwnPost = state.value.currentUserId.isNotBlank() && post.authorId == state.value.currentUserId
        // Own posts can only be deleted, other posts can only be hidden.
        if (hide == isOwnPost) return
        state.update { it.copy(pendingRemovePostIds = it.pendingRemovePostIds + postId) }
        viewModelScope.launch {
            val result = if (hide) repository.hidePost(postId) else repository.deletePost(postId)
            when (result) {
                is ApiResult.Success -> {
                    // Drops the baseline so a later updatePost for this id records no entry.
                    postsById.remove(postId)
                    state.update { current ->
                        current.copy(
                            posts = current.posts.filterNot { it.postId == postId },
                            pendingRemovePostIds = current.pendingRemovePostIds - postId,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(pendingRemovePostIds = it.pendingRemovePostIds - postId) }
                    effectChannel.send(PulseDetailActions.ActionFailed(result.error.toPulseError()))
                }
            }
        }
    }

    /** Releases video players outside the active post and its direct neighbours. */
    fun trimVideoPlayers(activePostId: String) {
        val posts = state.value.posts
        val index = posts.indexOfFirst { it.postId == activePostId }
        // An unknown post id releases nothing.
        if (index < 0) return
        // Keeps players for the post at index-1..index+1. Example: index 0 in 5 posts keeps posts
        // 0 and 1. Players are keyed by URL, so posts sharing a video share one player.
        val keptUrls = posts.subList((index - 1).coerceAtLeast(0), (index + 2).coerceAtMost(posts.size))
            .mapNotNull { it.videoUrl.takeUnless { url -> url.isBlank() } }
            .toSet()
        (videoPlayers.keys - keptUrls).forEach { url -> videoPlayers.remove(url)?.release() }
    }

    /**
     * Rewrites the post in the list and keeps postUpdates in step with it. postUpdates holds an
     * entry only while the post's like or comment counters differ from the copy in postsById.
     */
    private fun updatePost(post: PulsePost) {
        state.update { current ->
            val original = postsById[post.postId]
            val update = PulsePostUpdate(post.postId, post.isLiked, post.likeCount, post.commentCount, false)
            // Keep an update entry only while the post differs from its originally loaded counters.
            val changed = original != null &&
                (original.isLiked != post.isLiked || original.likeCount != post.likeCount || original.commentCount != post.commentCount)
            current.copy(
                posts = current.posts.map { if (it.postId == post.postId) post else it },
                postUpdates = if (changed) current.postUpdates + (post.postId to update) else current.postUpdates - post.postId,
            )
        }
    }

    private fun updatePostPresentation(postId: String, transform: PulsePost.() -> PulsePost) {
        state.update { current -> current.copy(posts = current.posts.map { if (it.postId == postId) it.transform() else it }) }
    }

    /**
     * Created lazily and reused for the same URL.
     */
    fun getVideoPlayer(videoUrl: String): VideoPlayerHolder = videoPlayers.getOrPut(videoUrl) { VideoPlayerHolder(context, videoUrl) }
    /**
     * Releases every player when the ViewModel is cleared.
     */
    override fun onCleared() { videoPlayers.values.forEach { it.release() }; videoPlayers.clear(); super.onCleared() }

    companion object {
        private const val INITIAL_PAGE = 1
        private const val REPLY_PAGE_SIZE = 10
    }
}
