/*
 * Wraps the post-interaction API for the pulse feed. It builds query maps, runs each call through
 * ApiCallExecutor.executeRaw, and converts raw responses into feed, post, comment and live models.
 * Most mutations drop the response body and return ApiResult<Unit>. Comment image uploads go to a
 * separate uploader chosen at construction.
 */
package com.obdavex.chat.feature.pulse.data

import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import pulse.data.remote.PostInteractionApi
import pulse.data.remote.toAdjacentPosts
import pulse.data.remote.toCommentsResult
import pulse.data.remote.toFollowedLives
import pulse.data.remote.toPostListResult
import pulse.data.remote.toPostResult
import app.pulse.FollowedLive
import app.pulse.PulseCommentPage
import app.pulse.PulseCommentSubmitResult
import app.pulse.PulseFeedPage
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import app.pulse.PulsePost

class PulseRepository(
    private val api: PostInteractionApi,
    private val executor: ApiCallExecutor,
    private val commentImageUploader: CommentImageUploader,
) {
    /**
     * Builds the repository with UnavailableCommentImageUploader.instance, so uploadImage on such
     * an instance yields whatever that uploader returns.
     */
    constructor(
        api: PostInteractionApi,
        executor: ApiCallExecutor,
    ) : this(api, executor, UnavailableCommentImageUploader.instance)
    suspend fun loadFeed(
        feedType: PulseFeedType,
        pageNumber: Int,
        pageSize: Int = DEFAULT_PAGE_SIZE,
        refreshAnchor: PulsePost? = null,
    ): ApiResult<PulseFeedPage> {
        // pageLoadType is "old" when there is no anchor and "new" when there is one. The cursor
        // key is sent only for a non-blank cursor. For example, Recommended, page 2, and an anchor
        // with cursor "c" and hotCount 5 give loadPostType=hot, pageNum=2, pageSize=10,
        // pageLoadType=new, pageByPostCreateTimeFormat=c and hotCount=5.
        val queries = buildMap {
            put("loadPostType", feedType.toFeedTypeParam())
            put("pageNum", pageNumber.toString())
            put("pageSize", pageSize.toString())
            put("pageLoadType", if (refreshAnchor == null) "old" else "new")
            refreshAnchor?.createdAtCursor
                ?.takeIf { it.isNotBlank() }
                ?.let { put("pageByPostCreateTimeFormat", it) }
            // hotCount is sent only for the Recommended feed and only when it is positive. A
            // Following refresh never carries it.
            if (feedType == PulseFeedType.Recommended) {
                refreshAnchor?.hotCount
                    ?.takeIf { it > 0 }
                    ?.let { put("hotCount", it.toString()) }
            }
        }
        return executor.executeRaw { api.listHomePosts(queries) }
            .mapCatching { it.toPostListResult() }
    }

    suspend fun loadFollowedLives(): ApiResult<List<FollowedLive>> =
        executor.executeRaw { api.listLiveFollows() }
            .mapCatching { it.toFollowedLives() }

    suspend fun loadPostDetail(postId: String): ApiResult<PulsePost> =
        executor.executeRaw { api.getPost(postId) }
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
        // Every optional key is left out when blank, and hotCount is left out unless it is
        // positive. This way the server never receives empty values. Only pageNum and pageSize are
        // always present.
        val queries = buildMap {
            loadPostType.takeIf(String::isNotBlank)?.let { put("loadPostType", it) }
            anchor.createdAtCursor
                ?.takeIf(String::isNotBlank)
                ?.let { put("postCreateTimeFormat", it) }
            anchor.hotCount
                ?.takeIf { it > 0 }
                ?.let { put("hotCount", it.toString()) }
            // A likeId of "0" is treated the same as a blank one and is not sent.
            likeId.takeIf { it.isNotBlank() && it != "0" }?.let { put("likeId", it) }
            topicTitleKey.takeIf(String::isNotBlank)?.let { put("topicTitleKey", it) }
            // The userId argument is sent under the query key userNum.
            userId.takeIf(String::isNotBlank)?.let { put("userNum", it) }
            put("pageNum", pageNumber.toString())
            put("pageSize", pageSize.toString())
        }
        return executor.executeRaw { api.listPostDetails(queries) }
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
            // isReply becomes 1 or 0, and a blank imageId is passed as null.
            api.saveRespond(
                content,
                postId,
                relationId,
                if (isReply) 1 else 0,
                imageId.takeIf(String::isNotBlank),
            )
        }.flatMap { response ->
            val data = response.map
            // The needRealNameAuth flag is checked first, so it takes precedence over any response
            // code. Either of the two listed codes is turned into a success without verification,
            // with an empty commentId when the map or respondId is null. Every other code becomes
            // an ApiError.Failure carrying the response code and error.
            when {
                data?.needRealNameAuth == true -> ApiResult.Success(
                    PulseCommentSubmitResult(
                        commentId = data.respondId,
                        requiresIdentityVerification = true,
                    ),
                )
                response.code == ERROR_CODE_RATE_LIMIT || response.code == ERROR_CODE_BLOCKED ->
                    ApiResult.Success(
                        PulseCommentSubmitResult(
                            commentId = response.map?.respondId.orEmpty(),
                            requiresIdentityVerification = false,
                        ),
                    )
                else -> ApiResult.Failure(ApiError.Failure(response.code, response.error))
            }
        }

    suspend fun loadComments(
        postId: String,
        cursor: String? = null,
    ): ApiResult<PulseCommentPage> =
        executor.executeRaw { api.listResponds(postId, cursor) }
            .mapCatching { it.toCommentsResult() }

    suspend fun loadCommentReplies(
        postId: String,
        cursor: String,
    ): ApiResult<PulseCommentPage> =
        executor.executeRaw { api.listRespondComments(postId, cursor) }
            .mapCatching { it.toCommentsResult() }

    /**
     * This and the other Unit-returning mutations discard the response body and keep only success
     * or failure.
     */
    suspend fun deleteComment(commentId: String): ApiResult<Unit> =
        executor.executeRaw { api.deleteRespond(commentId) }.map { Unit }

    /**
     * Always sends 1 to toggleFollow. This method has no path that passes another value.
     */
    suspend fun followUser(userId: String): ApiResult<Unit> =
        executor.executeRaw { api.toggleFollow(userId, 1) }.map { Unit }

    /**
     * The ApiResult is dropped, so the caller cannot observe whether the view was recorded.
     */
    suspend fun recordPostView(postId: String) {
        executor.executeRaw { api.addPostView(postId) }
    }

    /**
     * A null info field becomes an empty string rather than a failure.
     */
    suspend fun translateComment(
        postId: String,
        commentId: String,
    ): ApiResult<String> =
        executor.executeRaw { api.translateRespond(postId, commentId) }
            .map { it.info.orEmpty() }

    /**
     * returnTranslation is sent as 1 or 0. An absent info field yields an empty string.
     */
    suspend fun translatePost(
        postId: String,
        returnTranslation: Boolean,
    ): ApiResult<String> =
        executor.executeRaw { api.translatePost(postId, if (returnTranslation) 1 else 0) }
            .map { it.info.orEmpty() }

    /**
     * liked maps to 1 and unliked to 0. setCommentLiked uses the same encoding.
     */
    suspend fun setPostLiked(
        postId: String,
        liked: Boolean,
    ): ApiResult<Unit> =
        executor.executeRaw { api.likePost(postId, if (liked) 1 else 0) }.map { Unit }

    suspend fun setCommentLiked(
        commentId: String,
        liked: Boolean,
    ): ApiResult<Unit> =
        executor.executeRaw { api.likeRespond(commentId, if (liked) 1 else 0) }.map { Unit }

    /**
     * Passes the author id, not a post id, to toggleRejected, together with the fixed type
     * SINGLE_GROUP_POST_TYPE.
     */
    suspend fun blockPost(authorId: String): ApiResult<Unit> =
        executor.executeRaw { api.toggleRejected(authorId, SINGLE_GROUP_POST_TYPE) }.map { Unit }

    suspend fun deletePost(postId: String): ApiResult<Unit> =
        executor.executeRaw { api.deletePost(postId) }.map { Unit }

    /**
     * Delegates to the injected uploader and returns its pair unchanged.
     */
    suspend fun uploadImage(filePath: String): ApiResult<Pair<String, String>> =
        commentImageUploader.uploadImage(filePath)

    /**
     * Because this when is an expression, it must cover every PulseFeedType value. A new feed type
     * needs a mapping added here before the code compiles.
     */
    private fun PulseFeedType.toFeedTypeParam(): String = when (this) {
        PulseFeedType.Recommended -> "hot"
        PulseFeedType.Following -> "sub"
    }
    /**
     * DEFAULT_PAGE_SIZE is the default for both loadFeed and loadAdjacentPosts.
     */
    private companion object {
        const val DEFAULT_PAGE_SIZE = 10
        const val ERROR_CODE_RATE_LIMIT = 10000
        const val ERROR_CODE_BLOCKED = 100000
        const val SINGLE_GROUP_POST_TYPE = "SINGLE_GROUP_POST"
    }
}
