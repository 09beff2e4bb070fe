package com.obdavex.chat.feature.pulse.data

import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import pulse.data.remote.PostInteractionApi
import com.obdavex.chat.feature.pulse.data.remote.toAdjacentPosts
import com.obdavex.chat.feature.pulse.data.remote.toCommentsResult
import com.obdavex.chat.feature.pulse.data.remote.toFollowedLives
import com.obdavex.chat.feature.pulse.data.remote.toPostListResult
import com.obdavex.chat.feature.pulse.data.remote.toPostResult
import app.pulse.FollowedLive
import app.pulse.PulseCommentPage
import app.pulse.PulseCommentSubmitResult
import app.pulse.PulseFeedPage
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import com.obdavex.chat.feature.pulse.model.PulsePost

class PulseRepository(
    private val api: PostInteractionApi,
    private val executor: ApiCallExecutor,
    private val commentImageUploader: CommentImageUploader,
) {
    /**
     * Without an uploader, image uploads go to UnavailableCommentImageUploader.
     */
    constructor(
        api: PostInteractionApi,
        executor: ApiCallExecutor,
    ) : this(api, executor, UnavailableCommentImageUploader)
    suspend fun loadFeed(
        feedType: PulseFeedType,
        pageNumber: Int,
        pageSize: Int = DEFAULT_PAGE_SIZE,
        refreshAnchor: PulsePost? = null,
    ): ApiResult<PulseFeedPage> {
        val queries = buildMap {
            put("loadPostType", feedType.toFeedTypeParam())
            put("pageNum", pageNumber.toString())
            put("pageSize", pageSize.toString())
            // With no anchor the request pages into older posts; an anchor switches it to newer
            // posts above that post.
            put("pageLoadType", if (refreshAnchor == null) "old" else "new")
            // Blank cursors are left out rather than sent empty.
            refreshAnchor?.createdAtCursor
                ?.takeIf { it.isNotBlank() }
                ?.let { put("pageByPostCreateTimeFormat", it) }
            // hotCount is sent only for the Recommended feed and only when positive; Following
            // never sends it.
            if (feedType == PulseFeedType.Recommended) {
                refreshAnchor?.hotCount
                    ?.takeIf { it > 0 }
                    ?.let { put("hotCount", it.toString()) }
            }
        }
        return executor.execute { api.listHomePosts(queries) }
            .mapCatching { it.toPostListResult() }
    }

    suspend fun loadFollowedLives(): ApiResult<List<FollowedLive>> =
        executor.execute { api.listLiveFollows() }
            .mapCatching { it.toFollowedLives() }

    suspend fun loadPostDetail(postId: String): ApiResult<PulsePost> =
        executor.execute { api.getPost(postId) }
            .mapCatching { it.toPostResult() }

    suspend fun loadAdjacentPosts(
        anchor: PulsePost,
        loadPostType: String,
        likeId: String,
        topicTitleKey: String = "",
        userId: String = "",
        pageNumber: Int,
        pageSize: Int = DEFAULT_PAGE_SIZE,
    ): ApiResult<PulseFeedPage> {
        val queries = buildMap {
            // Blank optional filters are left out of the query rather than sent as empty values.
            loadPostType.takeIf(String::isNotBlank)?.let { put("loadPostType", it) }
            anchor.createdAtCursor
                ?.takeIf(String::isNotBlank)
                ?.let { put("postCreateTimeFormat", it) }
            anchor.hotCount
                ?.takeIf { it > 0 }
                ?.let { put("hotCount", it.toString()) }
            // A likeId of "0" is treated the same as an absent one and left out.
            likeId.takeIf { it.isNotBlank() && it != "0" }?.let { put("likeId", it) }
            topicTitleKey.takeIf(String::isNotBlank)?.let { put("topicTitleKey", it) }
            // The user id is sent under the query key "userNum".
            userId.takeIf(String::isNotBlank)?.let { put("userNum", it) }
            put("pageNum", pageNumber.toString())
            put("pageSize", pageSize.toString())
        }
        return executor.execute { api.listPostDetails(queries) }
            .mapCatching { it.toAdjacentPosts() }
    }

    suspend fun sendComment(
        postId: String,
        content: String,
        relationId: String,
        isReply: Boolean,
        imageId: String,
    ): ApiResult<PulseCommentSubmitResult> =
        executor.executeRaw {
            api.saveRespond(
                content = content,
                momentId = postId,
                parentId = relationId,
                reply = if (isReply) 1 else 0,
                imageId = imageId.takeIf(String::isNotBlank),
            )
        }.flatMap { response ->
            val data = response.readMap()
            // Order matters: the real-name check reads the payload before any code check, so it
            // wins even when the code is rate-limit or blocked.
            when {
                data?.readNeedRealNameAuth() == true -> ApiResult.success(
                    PulseCommentSubmitResult(
                        commentId = data.readRespondId(),
                        needRealNameAuth = true,
                    ),
                )
                // Rate-limit and blocked codes count as a submit result rather than an error, so
                // callers get a success whose commentId may be empty.
                response.versionCode == ERROR_CODE_RATE_LIMIT || response.versionCode == ERROR_CODE_BLOCKED ->
                    ApiResult.success(
                        PulseCommentSubmitResult(
                            commentId = response.readMap()?.readRespondId().orEmpty(),
                            needRealNameAuth = false,
                        ),
                    )
                else -> ApiResult.failure(ApiError.Failure(response.versionCode, response.versionName))
            }
        }

    suspend fun loadComments(
        postId: String,
        cursor: String? = null,
    ): ApiResult<PulseCommentPage> =
        executor.execute { api.listResponds(postId, cursor) }
            .mapCatching { it.toCommentsResult() }

    suspend fun loadCommentReplies(
        postId: String,
        cursor: String,
    ): ApiResult<PulseCommentPage> =
        executor.execute { api.listRespondComments(postId, cursor) }
            .mapCatching { it.toCommentsResult() }

    suspend fun deleteComment(commentId: String): ApiResult<Unit> =
        executor.execute { api.deleteRespond(commentId) }.map { Unit }

    suspend fun followUser(userId: String): ApiResult<Unit> =
        executor.execute { api.toggleFollow(userId, 1) }.map { Unit }

    /**
     * The result is dropped, so a failed view record never reaches the caller.
     */
    suspend fun recordPostView(postId: String) {
        executor.execute { api.addPostView(postId) }
    }

    suspend fun translateComment(
        postId: String,
        commentId: String,
    ): ApiResult<String> =
        executor.execute { api.translateRespond(momentId = postId, respondId = commentId) }
            .map { it.getInfoValue().orEmpty() }

    suspend fun translatePost(
        postId: String,
        returnTranslation: Boolean,
    ): ApiResult<String> =
        executor.execute { api.translatePost(postId, if (returnTranslation) 1 else 0) }
            .map { it.getInfoValue().orEmpty() }

    suspend fun setPostLiked(
        postId: String,
        liked: Boolean,
    ): ApiResult<Unit> =
        executor.execute { api.likePost(postId, if (liked) 1 else 0) }.map { Unit }

    suspend fun setCommentLiked(
        commentId: String,
        liked: Boolean,
    ): ApiResult<Unit> =
        executor.execute { api.likeRespond(commentId, if (liked) 1 else 0) }.map { Unit }

    /**
     * Blocking is keyed by the author id, not the post id.
     */
    suspend fun blockPost(authorId: String): ApiResult<Unit> =
        executor.execute { api.toggleRejected(authorId, SINGLE_GROUP_POST_TYPE) }.map { Unit }

    suspend fun deletePost(postId: String): ApiResult<Unit> =
        executor.execute { api.deletePost(postId) }.map { Unit }

    suspend fun uploadImage(filePath: String): ApiResult<Pair<String, String>> =
        commentImageUploader.uploadImage(filePath)

    /**
     * The when is exhaustive, so a new feed type will not compile until it gets a query value
     * here.
     */
    private fun PulseFeedType.toFeedTypeParam(): String = when (this) {
        PulseFeedType.Recommended -> "hot"
        PulseFeedType.Following -> "sub"
    }
    private companion object {
        const val DEFAULT_PAGE_SIZE = 10
        const val ERROR_CODE_RATE_LIMIT = 10000
        const val ERROR_CODE_BLOCKED = 100000
        const val SINGLE_GROUP_POST_TYPE = "SINGLE_GROUP_POST"
    }
}
