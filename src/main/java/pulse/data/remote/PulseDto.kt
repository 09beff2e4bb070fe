/*
 * Converts network response DTOs into app models for feed pages, single posts, comments and
 * followed lives. Response-level functions throw through error when their payload is missing, then
 * convert each row; rows without a usable id become null and mapNotNull drops them. Nullable
 * strings become empty, and several fields fall back to other DTO fields when blank.
 */
package pulse.data.remote

import app.pulse.FollowedLive
import app.pulse.PulseComment
import app.pulse.PulseCommentPage
import app.pulse.PulseFeedPage
import app.pulse.PulsePost
import com.obdavex.chat.feature.pulse.model.PulseMediaType

fun PulsePostsResponseDto.toAdjacentPosts(): PulseFeedPage {
    // The page size passed on is the raw count, taken before posts with blank ids are dropped.
    val posts = map?.adjacentPosts ?: error("Adjacent post payload is missing")
    return PulseFeedPage(posts.mapNotNull { it.toPost() }, posts.size)
}

fun PulseCommentsResponseDto.toCommentsResult(): PulseCommentPage {
    val comments = map?.respList ?: error("Comment payload is missing")
    val items = comments.mapNotNull { it.toComment() }
    // nextCursor is the last kept comment's id, not its cursor; hasMore uses the raw count, so 10
    // rows with two blank ids give 8 items and hasMore true.
    return PulseCommentPage(
        items = items,
        nextCursor = items.lastOrNull()?.id,
        hasMore = comments.size >= 10,
    )
}

fun PulseFollowedLivesResponseDto.toFollowedLives(): List<FollowedLive> {
    val rows = data ?: error("Followed live payload is missing")
    return rows.mapNotNull { it.toFollowedLive() }
}

fun PulsePostsResponseDto.toPostListResult(): PulseFeedPage {
    val posts = map?.posts ?: error("Post list payload is missing")
    return PulseFeedPage(posts.mapNotNull { it.toPost() }, posts.size)
}

fun PulsePostsResponseDto.toPostResult(): PulsePost {
    // A missing map, a missing post or a blank postId all end in the same error.
    return map?.post?.toPost() ?: error("Post payload is missing")
}

fun PulseFollowedLiveDto.toFollowedLive(): FollowedLive? {
    // ifBlank is inline, so this return exits toFollowedLive with null.
    val id = liveId.ifBlank { return null }
    return FollowedLive(
        liveId = id,
        userId = postUserNum,
        displayName = postUserName.orEmpty(),
        avatarUrl = postUserPicId.orEmpty(),
        coverUrl = postPicId.orEmpty(),
    )
}

fun PulseCommentDto.toComment(): PulseComment? {
    // Falls back from id to respondId; if both are blank the comment is skipped, and replies
    // follow the same rule recursively.
    val respondId = id.ifBlank { respondId }.ifBlank { null } ?: return null
    return PulseComment(
        id = respondId,
        cursor = postIndex.ifBlank { respondId },
        authorId = repondUserNum,
        authorName = repondUserName.orEmpty(),
        authorAvatarUrl = repondUserPicId.orEmpty(),
        replyToAuthorId = brepondUserNum,
        replyToAuthorName = brepondUserName.orEmpty(),
        content = repondContent.orEmpty(),
        translatedContent = transRepondContent.orEmpty(),
        isTranslated = isTranslation,
        canTranslate = isShowTranslate,
        imageUrl = picId.orEmpty(),
        timeText = respondTimeStr.orEmpty().ifBlank { respondTimestamp },
        likeCount = postLikeCount,
        isLiked = isIlikeThisRespond,
        replies = reply.orEmpty().mapNotNull { it.toComment() },
    )
}

fun PulsePostDto.toPost(): PulsePost? {
    val id = postId.ifBlank { return null }
    // Codes other than 1, 2 and 3 become Unknown instead of failing.
    val type = when (mediaTypeCode) {
        1 -> PulseMediaType.Image
        2 -> PulseMediaType.Video
        3 -> PulseMediaType.Live
        else -> PulseMediaType.Unknown
    }
    // createdAtCursor prefers the formatted create time, then postTimeStr.
    return PulsePost(
        postId = id,
        likeId = likeId,
        authorId = postUserNum,
        authorName = postUserNameValue.orEmpty(),
        authorAvatarUrl = postUserPicIdValue.orEmpty(),
        content = postContentText.orEmpty(),
        mediaType = type,
        // Videos show their cover; other posts show the first picture, falling back to the single picture id.
        coverUrl = if (type == PulseMediaType.Video) {
            postVideoCoverValue.orEmpty()
        } else {
            postPicIdListValue?.firstOrNull().orEmpty().ifBlank { postPicIdValue.orEmpty() }
        },
        videoUrl = postVideoIdValue.orEmpty(),
        liveId = liveId,
        likeCount = postLikeCount,
        commentCount = postRespondCount,
        viewCount = viewCountValue,
        isLiked = ilikeThisPost,
        createdAtCursor = postCreateTimeFormat.orEmpty().ifBlank { postTimeStr.orEmpty() },
        hotCount = hotCount,
        hasTranslation = returnTranslation,
        canTranslate = showTranslate,
        imageUrls = postPicIdListValue.orEmpty().ifEmpty {
            // A non-empty picture list is kept as is; otherwise a non-blank single id becomes a
            // one-element list.
            listOfNotNull(postPicIdValue?.takeIf { it.isNotBlank() })
        },
        originalImageUrls = postOrigiPicIdList.orEmpty(),
        translatedContent = transPostContentValue.orEmpty(),
        isTranslated = isTranslationValue,
        topics = topicList.orEmpty().ifEmpty {
            // Without a topic list, the comma string is split, trimmed and stripped of blanks, so
            // " a, ,b" gives [a, b].
            topics.orEmpty()
                .split(',')
                .map { it.trim() }
                .filter { it.isNotBlank() }
        },
        location = postLocationCityName.orEmpty(),
        isFollowing = isFocus,
    )
}
