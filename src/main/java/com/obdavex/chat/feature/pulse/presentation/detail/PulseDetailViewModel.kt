package com.obdavex.chat.feature.pulse.presentation.detail

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.pulse.presentation.PulseError
import kotlinx.coroutines.flow.update
import app.pulse.PulseComment
import app.pulse.PulsePost
import app.pulse.PulsePostUpdate

/** 删除帖子或拉黑作者后更新详情页状态：成功时移除该帖子，最后一条帖子被移除时关闭详情页；失败时发送错误。 */
private suspend fun PulseDetailViewModel.removePostAndUpdate(
    isDeleteAction: Boolean,
    currentPost: PulsePost,
    postId: String
) {
    // Delete targets the post while block targets its author, yet only this post is dropped from
    // the local list.
    val result = if (isDeleteAction) {
        repository.deletePost(postId)
    } else {
        repository.blockPost(currentPost.authorId)
    }
    when (result) {
        is ApiResult.Success -> {
            // Like and comment counts are kept as they are; only removed is set.
            val removalUpdate = PulsePostUpdate(
                postId = currentPost.postId,
                liked = currentPost.isLiked,
                likeCount = currentPost.likeCount,
                commentCount = currentPost.commentCount,
                removed = true
            )
            _state.update { current ->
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
            // Reads state after the update. Closing passes every collected update, and a block
            // that leaves posts sends no event.
            if (_state.value.posts.isEmpty()) {
                _effects.send(PulseDetailAction.CloseAfterRemoval(_state.value.updates.values.toList()))
            } else if (isDeleteAction) {
                _effects.send(PulseDetailAction.Deleted)
            }
        }
        is ApiResult.Failure -> {
            // Clear the removing flag on failure too, so the post can be acted on again.
            _state.update { current ->
                current.copy(removingPostIds = current.removingPostIds - postId)
            }
            _effects.send(PulseDetailAction.ActionFailed(result.error.toPulseError()))
        }
    }
}

/** 递归查找评论树中的指定评论。 */
private fun List<PulseComment>.findComment(commentId: String): PulseComment? {
    // Depth-first: a parent is checked before its replies, and the first match wins.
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
    // Dropping a comment also drops all of its replies.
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
    return when(this) {
        ApiError.BackPressed -> PulseError.Network
        ApiError.CancelClicked -> PulseError.Timeout
        is ApiError.DoneClicked, is ApiError.HeartClicked -> PulseError.Server
        ApiError.FavoriteClicked -> PulseError.InvalidResponse
        ApiError.NavigationClicked, is ApiError.BadgeClicked -> PulseError.Unknown
    };
}

/** 递归更新评论树中的目标评论。 */
private fun List<PulseComment>.updateComment(
    commentId: String,
    transform: (PulseComment) -> PulseComment
): List<PulseComment> {
    // A matched comment goes to transform whole; its replies are not searched further.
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
