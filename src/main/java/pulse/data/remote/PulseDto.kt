package pulse.data.remote

import app.pulse.FollowedLive
import app.pulse.PulseComment
import app.pulse.PulseCommentPage
import app.pulse.PulseFeedPage
import app.pulse.PulsePost
import com.obdavex.chat.feature.pulse.model.PulseMediaType

fun PulsePostsResponseDto.toAdjacentPosts(): PulseFeedPage {
    val posts = map?.adjacentPosts ?: error("Adjacent post payload is missing")
    // The second argument is the raw row count, including rows dropped for a blank postId.
    return PulseFeedPage(posts.mapNotNull { it.toPost() }, posts.size)
}

fun PulseCommentsResponseDto.toCommentsResult(): PulseCommentPage {
    val comments = map?.respList ?: error("Comment payload is missing")
    val items = comments.mapNotNull { it.toComment() }
    // canLoadMore counts raw rows before blank ids are dropped, so ten rows with one invalid still
    // report more.
    return PulseCommentPage(
        items = items,
        lastId = items.lastOrNull()?.id,
        canLoadMore = comments.size >= 10,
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
    // Throws when map or post is absent, and also when the post has a blank postId.
    return map?.post?.toPost() ?: error("Post payload is missing")
}

fun PulseFollowedLiveDto.toFollowedLive(): FollowedLive? {
    val id = liveId.ifBlank { return null }
    return FollowedLive(
        liveId = id,
        userNum = postUserNum,
        name = postUserName.orEmpty(),
        avatarFileId = postUserPicId.orEmpty(),
        coverFileId = postPicId.orEmpty(),
    )
}

fun PulseCommentDto.toComment(): PulseComment? {
    // Uses id, else respondId; when both are blank the comment is dropped.
    val respondId = id.ifBlank { respondId }.ifBlank { null } ?: return null
    return PulseComment(
        id = respondId,
        parentId = postIndex.ifBlank { respondId },
        userNum = repondUserNum,
        name = repondUserName.orEmpty(),
        avatarFileId = repondUserPicId.orEmpty(),
        replyToUserNum = brepondUserNum,
        replyToName = brepondUserName.orEmpty(),
        content = repondContent.orEmpty(),
        translatedContent = transRepondContent.orEmpty(),
        isTranslated = isTranslation,
        canTranslate = isShowTranslate,
        imageFileId = picId.orEmpty(),
        timeLabel = respondTimeStr.orEmpty().ifBlank { respondTimestamp },
        likes = postLikeCount,
        isLiked = isIlikeThisRespond,
        replies = reply.orEmpty().mapNotNull { it.toComment() },
    )
}

fun PulsePostDto.toPost(): PulsePost? {
    val id = postId.ifBlank { return null }
    // Codes outside 1 to 3 map to Unknown rather than failing.
    val type = when (mediaTypeCode) {
        1 -> PulseMediaType.Image
        2 -> PulseMediaType.Video
        3 -> PulseMediaType.Live
        else -> PulseMediaType.Unknown
    }
    return PulsePost(
        id = id,
        likeId = likeId,
        userNum = postUserNum,
        name = postUserNameValue.orEmpty(),
        avatarFileId = postUserPicIdValue.orEmpty(),
        caption = postContentText.orEmpty(),
        type = type,
        // Videos show their cover; other posts show the first picture, falling back to the single picture id.
        mediaFileId = if (type == PulseMediaType.Video) {
            postVideoCoverValue.orEmpty()
        } else {
            // A blank first entry also falls back, e.g. ["", "b"] yields postPicIdValue, not "b".
            postPicIdListValue?.firstOrNull().orEmpty().ifBlank { postPicIdValue.orEmpty() }
        },
        videoId = postVideoIdValue.orEmpty(),
        liveId = liveId,
        likes = postLikeCount,
        comments = postRespondCount,
        views = viewCountValue,
        isLiked = ilikeThisPost,
        timeLabel = postCreateTimeFormat.orEmpty().ifBlank { postTimeStr.orEmpty() },
        hotCount = hotCount,
        returnTranslation = returnTranslation,
        showTranslate = showTranslate,
        mediaOrigiFileId = postPicIdListValue.orEmpty().ifEmpty {
            // Used only when the list is null or empty; gives an empty list if postPicIdValue is
            // also blank.
            listOfNotNull(postPicIdValue?.takeIf { it.isNotBlank() })
        },
        mediaOrigiPicIds = postOrigiPicIdList.orEmpty(),
        translatedContent = transPostContentValue.orEmpty(),
        isTranslated = isTranslationValue,
        topics = topicList.orEmpty().ifEmpty {
            // Comma-separated topics apply only when topicList is empty, e.g. "a, ,b" gives [a,
            // b].
            topics.orEmpty()
                .split(',')
                .map { it.trim() }
                .filter { it.isNotBlank() }
        },
        locationCity = postLocationCityName.orEmpty(),
        isFocus = isFocus,
    )
}
