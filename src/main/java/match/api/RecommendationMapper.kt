package match.api

import app.match.MatchProfile
import app.match.MatchRecommendation
import app.match.MatchSectionPhotos
import app.match.TimestampMapper

fun RecommendationResponseDto.toRecommendation(): MatchRecommendation {
    // Throws IllegalStateException when the response has no data, so a mapping failure reaches the
    // caller.
    val data = dataValue ?: error("Recommendation data is missing")
    val status = TimestampMapper.toMatchStatus(data.recommStatusValue)
    val prompt1Text = data.prompt1Text.orEmpty()
    val prompt2Text = data.prompt2Text.orEmpty()
    val items = data.userInfosList.orEmpty().mapNotNull { it.toRecommendationItem() }
    return MatchRecommendation(
        status = status,
        prompt1Text = prompt1Text,
        prompt2Text = prompt2Text,
        userInfos = items,
    )
}

private fun MatchItemDto.toRecommendationItem(): MatchProfile? {
    // A blank user number or recommendation id yields null, and the caller's mapNotNull drops that
    // entry.
    val userNumValue = userNum.takeUnless { it.isBlank() } ?: return null
    val matchId = matchRecommId.takeUnless { it.isBlank() } ?: return null
    // Blank URLs are removed first so the photo cursor below counts only real photos.
    val firstPhoto = headArrCopy.orEmpty()
        .filterNot { it.isBlank() }

    val tagArr = hcmTagArr.orEmpty()
    val languageList = languageArr.orEmpty()
    val religionList = religionArrCopy.orEmpty()
    val hobbyList = hobbyArrCopy.orEmpty()
    val educationList = educationArrCopy.orEmpty()
    val companyList = companyArrCopy.orEmpty()

    // Photos after the first one are handed out in order to the sections that have content.
    var photoCursor = 1
    // The cursor advances for every present section even when getOrNull finds no photo, so once
    // photos run out later sections get null.
    val hobbyPhotos = if (tagArr.isNotEmpty()) firstPhoto.getOrNull(photoCursor++) else null
    val religionPhoto = if (hobbyList.isNotEmpty()) firstPhoto.getOrNull(photoCursor++) else null
    val educationCareerPhoto = if (educationList.isNotEmpty() || companyList.isNotEmpty()) {
        firstPhoto.getOrNull(photoCursor++)
    } else {
        null
    }
    val familyBgPhoto = if (!familyBgCopy.isNullOrBlank()) firstPhoto.getOrNull(photoCursor++) else null
    // Example: six photos with only tags and education present give indices 1 and 2 away and leave
    // the cursor at 3, so profile photos are indices 3 to 5; index 0 never goes to a section.
    val childrenPhoto = if (!wantTalkCopy.isNullOrBlank()) firstPhoto.getOrNull(photoCursor++) else null
    // Avatar falls back to picUrl, then the first photo, then an empty string.
    return MatchProfile(
        userNum = userNumValue,
        matchRecommId = matchId,
        nameAndAge = nameAndAge.orEmpty(),
        nick = nick.orEmpty(),
        gender = gender.orEmpty(),
        avatar = avatar ?: picUrl ?: firstPhoto.firstOrNull().orEmpty(),
        headArr = firstPhoto,
        hclTagArrCopy = hclTagArrCopy.orEmpty(),
        introduction = introduction.orEmpty(),
        hcmTagArr = tagArr,
        childStr = childStr.orEmpty(),
        languageArr = languageList,
        religionArrCopy = religionList,
        hobbyArrCopy = hobbyList,
        educationArrCopy = educationList,
        companyArrCopy = companyList,
        familyBgCopy = familyBgCopy.orEmpty(),
        houseInfoCopy = houseInfoCopy.orEmpty(),
        housePicCopy = housePicCopy.orEmpty().filterNot { it.isBlank() },
        carCopy = carCopy.orEmpty(),
        carPicCopy = carPicCopy.orEmpty().filterNot { it.isBlank() },
        wantTalkCopy = wantTalkCopy.orEmpty(),
        cidAuthCopy = cidAuthCopy,
        avatarAuthCopy = avatarAuthCopy,
        eduAuthCopy = eduAuthCopy,
        hasTranslateCopy = hasTranslateCopy,
        isOnline = isOnline,
        onlineStatusText = onlineStatusText.orEmpty(),
        canShowVideoCallWhenOnlineCopy = canShowVideoCallWhenOnlineCopy,
        showVideoCallButton = showVideoCallButton,
        sectionPhotos = MatchSectionPhotos(
            hobbyPhotos = hobbyPhotos,
            religionPhoto = religionPhoto,
            educationCareerPhoto = educationCareerPhoto,
            familyBgPhoto = familyBgPhoto,
            childrenPhoto = childrenPhoto,
            profilePhotos = firstPhoto.drop(photoCursor),
        ),
    )
}
