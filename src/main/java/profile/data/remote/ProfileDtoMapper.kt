/*
 * Converts decoded profile and post responses into app models. toProfileDetails unwraps data,
 * requires a non-blank userNum and turns null strings into empty text. It hands out headArr
 * entries after the first, in order, to five cover slots whose sections have content, and keeps
 * the leftovers as extra photos. toProfilePostPage maps posts through toProfilePost, dropping
 * those without an id.
 */
package profile.data.remote

import app.profile.Profile
import app.profile.ProfilePost
import app.profile.ProfilePostPage
import com.obdavex.chat.feature.profile.model.ProfileGender
import com.obdavex.chat.feature.profile.model.ProfilePostMediaType

internal fun ProfilePostsResponseDto.toProfilePostPage(): ProfilePostPage {
    // A null map or postList throws IllegalStateException, while an empty list yields an empty
    // page.
    val rawPosts = map?.postList ?: error("Profile post list is missing")
    val posts = rawPosts.mapNotNull { it.toProfilePost() }
    // returnedCount uses the raw size, so posts dropped for a blank id are still counted.
    return ProfilePostPage(
        items = posts,
        returnedCount = rawPosts.size,
    )
}

internal fun ProfileResponseDto.toProfileDetails(): Profile {
    val source = data ?: error("Profile payload is missing")
    // An empty or blank userNum throws rather than producing a profile without an id.
    val resolvedUserId = source.userNum.ifBlank { null } ?: error("Profile user id is missing")
    // The first headArr entry is skipped, and because the iterator is shared, each nextHeadTag
    // call consumes at most one entry.
    val headTags = source.headArr.drop(1).iterator()

    // A hidden section gets an empty string and takes no entry, so later visible sections move up
    // to the next entry.
    fun nextHeadTag(isVisible: Boolean): String =
        if (isVisible && headTags.hasNext()) headTags.next() else ""

    // Example: headArr [a,b,c,d] with about and work filled, hobby and family empty, and house set
    // gives covers b, "", c, "", d and no extras.
    val profileTag1 = nextHeadTag(source.hcmTagArr.isNotEmpty())
    val profileTag2 = nextHeadTag(source.hobbyArr.isNotEmpty())
    val profileTag3 = nextHeadTag(source.educationArr.isNotEmpty() || source.companyArrValue.isNotEmpty())
    val profileTag4 = nextHeadTag(!source.familyBg.isNullOrBlank())
    val profileTag5 = nextHeadTag(!source.houseInfo.isNullOrBlank())
    // Head tags not consumed by the profile tags above
    val remainingHeadTags = buildList {
        // This must run after the five cover calls, because it takes only the entries they left.
        while (headTags.hasNext()) {
            add(headTags.next())
        }
    }

    // Gender matches B or G in any case, and anything else, including null, becomes Unknown. A
    // blank cityName falls back to city. The follow button is hidden on the user's own profile.
    return Profile(
        userId = resolvedUserId,
        nickname = source.nickCopy.orEmpty(),
        avatarUrl = source.avatar.orEmpty(),
        gender = when (source.gender?.uppercase()) {
            "B" -> ProfileGender.Male
            "G" -> ProfileGender.Female
            else -> ProfileGender.Unknown
        },
        age = source.age,
        cityName = source.cityNameCopy?.ifBlank { null } ?: source.city.orEmpty(),
        introduction = source.introduction,
        isSelf = source.isSelfInfo,
        isFollowing = source.isFollow,
        showFollowButton = source.isShowFollowBtn && !source.isSelfInfo,
        showChatButton = source.isShowChatBtn,
        showTaken = source.isShowTaken,
        showOfficialIcon = source.isShowOfficialIcon,
        isIdentityVerified = source.cidAuth,
        isAvatarVerified = source.avatarAuth,
        isEducationVerified = source.isEduAuth,
        isVip = source.isVipCopy,
        followerCount = source.followCount,
        followingCount = source.attentionCount,
        completionText = source.dataCompdegreeValue,
        hasTranslation = source.hasTranslate,
        riskWarning = source.riskWarningCopy.orEmpty(),
        headlineTags = source.hclTagArr,
        aboutTags = source.hcmTagArr,
        languages = source.languageArr,
        religions = source.religionArrAlias,
        childText = source.childStr.orEmpty(),
        hobbies = source.hobbyArr,
        education = source.educationArr,
        company = source.companyArrValue,
        familyBackground = source.familyBg.orEmpty(),
        houseInfo = source.houseInfo.orEmpty(),
        housePhotoUrls = source.housePic.orEmpty(),
        carInfo = source.car.orEmpty(),
        carPhotoUrls = source.carPic,
        wantToTalk = source.wantTalk,
        photoUrls = source.headArr,
        aboutCoverUrl = profileTag1,
        hobbyCoverUrl = profileTag2,
        workCoverUrl = profileTag3,
        familyCoverUrl = profileTag4,
        talkCoverUrl = profileTag5,
        extraPhotoUrls = remainingHeadTags,
    )
}

internal fun ProfilePostDto.toProfilePost(): ProfilePost? {
    // A blank postId returns null, which makes toProfilePostPage drop this post.
    val resolvedPostId = postId.ifBlank { return null }

    return ProfilePost(
        postId = resolvedPostId,
        likeId = likeId,
        authorId = postUserNum,
        authorName = postUserName.orEmpty(),
        authorAvatarUrl = postUserPicId.orEmpty(),
        content = postContent.orEmpty(),
        mediaType = when (mediaType) {
            1 -> ProfilePostMediaType.Image
            2 -> ProfilePostMediaType.Video
            3 -> ProfilePostMediaType.Live
            else -> ProfilePostMediaType.Unknown
        },
        coverUrl = if (
            when (mediaType) {
                1 -> ProfilePostMediaType.Image
                2 -> ProfilePostMediaType.Video
                3 -> ProfilePostMediaType.Live
                else -> ProfilePostMediaType.Unknown
            } == ProfilePostMediaType.Video
        ) {
            postVideoCover.orEmpty()
        } else {
            postPicId.orEmpty()
        },
        liveId = liveId,
        likeCount = postLikeCount,
        commentCount = postRespondCount,
        viewCount = viewCount,
        isLiked = ilikeThisPost,
    )
}
