package profile.data.remote

import app.profile.Profile
import app.profile.ProfilePost
import app.profile.ProfilePostPage
import com.obdavex.chat.feature.profile.model.ProfileGender
import com.obdavex.chat.feature.profile.model.ProfilePostMediaType

/**
 * Throws when the post list is absent. requestedCount counts every raw post, including those
 * dropped for a blank id, so it can exceed posts.size.
 */
internal fun ProfilePostsResponseDto.toProfilePostPage(): ProfilePostPage {
    val rawPosts = map?.postList ?: error("Profile post list is missing")
    val posts = rawPosts.mapNotNull { it.toProfilePost() }
    return ProfilePostPage(
        posts = posts,
        requestedCount = rawPosts.size,
    )
}

/**
 * Throws IllegalStateException when data is null or userNum is blank.
 */
internal fun ProfileResponseDto.toProfileDetails(): Profile {
    val source = data ?: error("Profile payload is missing")
    val resolvedUserId = source.userNum.ifBlank { null } ?: error("Profile user id is missing")
    // The first headArr entry is skipped. One shared iterator feeds the tags in call order, and a
    // hidden section takes no entry. Example: headArr [x, a, b] with hcmTagArr and educationArr
    // non-empty and hobbyArr empty gives tag1 = a, tag2 = "", tag3 = b.
    val headTags = source.headArr.drop(1).iterator()

    fun nextHeadTag(isVisible: Boolean): String =
        if (isVisible && headTags.hasNext()) headTags.next() else ""

    // Reordering these calls changes which entry each tag receives.
    val profileTag1 = nextHeadTag(source.hcmTagArr.isNotEmpty())
    val profileTag2 = nextHeadTag(source.hobbyArr.isNotEmpty())
    val profileTag3 = nextHeadTag(source.educationArr.isNotEmpty() || source.companyArrValue.isNotEmpty())
    val profileTag4 = nextHeadTag(!source.familyBg.isNullOrBlank())
    val profileTag5 = nextHeadTag(!source.houseInfo.isNullOrBlank())
    // Head tags not consumed by the profile tags above
    val remainingHeadTags = buildList {
        // Whatever is left after the five tags becomes resolvedGifts.
        while (headTags.hasNext()) {
            add(headTags.next())
        }
    }

    // Gender is matched without regard to case. A null or other value maps to Unknown.
    return Profile(
        userId = resolvedUserId,
        nickCopy = source.nickCopy.orEmpty(),
        avatar = source.avatar.orEmpty(),
        gender = when (source.gender?.uppercase()) {
            "B" -> ProfileGender.Male
            "G" -> ProfileGender.Female
            else -> ProfileGender.Unknown
        },
        introduction = source.introduction,
        cityNameCopy = source.cityNameCopy.orEmpty(),
        city = source.city.orEmpty(),
        isSelfInfo = source.isSelfInfo,
        isFollow = source.isFollow,
        isShowChatBtn = source.isShowChatBtn,
        eduAuthCopy = source.eduAuthCopy,
        isShowOfficialIcon = source.isShowOfficialIcon,
        isShowTaken = source.isShowTaken,
        isFollowCopy = source.isFollowCopy,
        isVipCopy = source.isVipCopy,
        isEduAuth = source.isEduAuth,
        isSelfInfoCopy = source.isSelfInfoCopy,
        hasTranslate = source.hasTranslate,
        age = source.age,
        followCount = source.followCount,
        dataCompdegreeValue = source.dataCompdegreeValue,
        riskWarningCopy = source.riskWarningCopy.orEmpty(),
        wantTalk = source.wantTalk,
        hcmTagArr = source.hcmTagArr,
        languageArr = source.languageArr,
        religionArrAlias = source.religionArrAlias,
        housePic = source.housePic.orEmpty(),
        hobbyArr = source.hobbyArr,
        educationArr = source.educationArr,
        companyArrValue = source.companyArrValue,
        familyBg = source.familyBg.orEmpty(),
        childStr = source.childStr.orEmpty(),
        companyArr = source.companyArr,
        car = source.car.orEmpty(),
        carPic = source.carPic,
        houseInfo = source.houseInfo.orEmpty(),
        headArr = source.headArr,
        profileTag1 = profileTag1,
        profileTag2 = profileTag2,
        profileTag3 = profileTag3,
        profileTag4 = profileTag4,
        profileTag5 = profileTag5,
        resolvedGifts = remainingHeadTags,
    )
}

internal fun ProfilePostDto.toProfilePost(): ProfilePost? {
    // A blank postId makes the whole function return null, so the page drops this post.
    val resolvedPostId = postId.ifBlank { return null }

    return ProfilePost(
        postId = resolvedPostId,
        likeId = likeId,
        postUserNum = postUserNum,
        postUserName = postUserName.orEmpty(),
        postUserPicId = postUserPicId.orEmpty(),
        postContent = postContent.orEmpty(),
        mediaType = when (mediaType) {
            1 -> ProfilePostMediaType.Image
            2 -> ProfilePostMediaType.Video
            3 -> ProfilePostMediaType.Live
            else -> ProfilePostMediaType.Unknown
        },
        cover = if (
            when (mediaType) {
                1 -> ProfilePostMediaType.Image
                2 -> ProfilePostMediaType.Video
                3 -> ProfilePostMediaType.Live
                else -> ProfilePostMediaType.Unknown
            } == ProfilePostMediaType.Video
        ) {
            // Only video posts use postVideoCover. Image, Live and Unknown posts use postPicId.
            postVideoCover.orEmpty()
        } else {
            postPicId.orEmpty()
        },
        liveId = liveId,
        postLikeCount = postLikeCount,
        postRespondCount = postRespondCount,
        viewCount = viewCount,
        ilikeThisPost = ilikeThisPost,
    )
}
