/*
 * Holds one immutable snapshot of a screen that lists posts and opens a comment sheet for one
 * post. It covers post paging flags, the comment list with its cursor paging, the comment composer
 * with its reply target and image upload, and id sets that mark which posts, users and comments
 * have work in progress.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import com.obdavex.chat.feature.pulse.presentation.PulseError
import app.pulse.PulseComment
import app.pulse.PulsePost
import app.pulse.PulsePostUpdate

/**
 * With the defaults, initial loading is on and both appending and comment paging are allowed,
 * before any result arrives. As a data class, a change is made through copy, and equality compares
 * every field. Each id set holds an id at most once.
 */
data class PulseDetailUiState(
    val posts: List<PulsePost> = emptyList(),
    val isInitialLoading: Boolean = true,
    val initialError: PulseError? = null,
    val isAppending: Boolean = false,
    val appendError: PulseError? = null,
    val canAppend: Boolean = true,
    val currentUserId: String = "",
    val pendingLikePostIds: Set<String> = emptySet(),
    val pendingFollowUserIds: Set<String> = emptySet(),
    val pendingPostTranslationIds: Set<String> = emptySet(),
    val updates: Map<String, PulsePostUpdate> = emptyMap(),
    val commentsVisible: Boolean = false,
    val commentPostId: String = "",
    val comments: List<PulseComment> = emptyList(),
    val isCommentsLoading: Boolean = false,
    val isCommentsAppending: Boolean = false,
    val commentsError: PulseError? = null,
    val commentsNextCursor: String? = null,
    val commentsHasMore: Boolean = true,
    val commentInput: String = "",
    val replyTarget: PulseComment? = null,
    val isSendingComment: Boolean = false,
    val pendingCommentLikeIds: Set<String> = emptySet(),
    val pendingCommentTranslationIds: Set<String> = emptySet(),
    val deletingCommentIds: Set<String> = emptySet(),
    val expandedCommentIds: Set<String> = emptySet(),
    val loadingReplyIds: Set<String> = emptySet(),
    val noMoreReplyIds: Set<String> = emptySet(),
    val commentImageSource: String = "",
    val commentImageId: String = "",
    val isCommentImageUploading: Boolean = false,
    val emojiPanelVisible: Boolean = false,
    val morePostId: String? = null,
    val removingPostIds: Set<String> = emptySet(),
)
