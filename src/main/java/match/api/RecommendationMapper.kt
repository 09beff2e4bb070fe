/*
 * Builds a MatchRecommendation from the recommendation response by turning each user DTO into a
 * MatchProfile and skipping users that lack a user number or recommendation id. Non-blank photos
 * are kept in order. Index 0 feeds the avatar fallback, later photos are dealt to profile sections
 * by a shared cursor, and whatever is left over becomes extra.
 */
package match.api

import app.match.MatchProfile
import app.match.MatchRecommendation
import app.match.MatchSectionPhotos
import app.match.TimestampMapper

fun MatchRecommendResponseDto.toRecommendation(): MatchRecommendation {
    // A null payload throws IllegalStateException, while a missing user list gives an empty
    // profile list.
    val data = this.data ?: error("Recommendation data is missing")
    val status = TimestampMapper.toMatchStatus(data.recommStatus)
    val prompt1Text = data.prompt1.orEmpty()
    val prompt2Text = data.prompt2.orEmpty()
    val items = data.userInfos.orEmpty().mapNotNull { it.toRecommendationItem() }
    return MatchRecommendation(
        status = status,
        primaryPrompt = prompt1Text,
        secondaryPrompt = prompt2Text,
        profiles = items,
    )
}

private fun MatchItemDto.toRecommendationItem(): MatchProfile? {
    // Returning null here lets mapNotNull in toRecommendation drop this user.
    val userNumValue = userNum.takeUnless { it.isBlank() } ?: return null
    val matchId = matchRecommId.takeUnless { it.isBlank() } ?: return null
    val firstPhoto = headArr.orEmpty()
        .filterNot { it.isBlank() }

    val tagArr = hcmTagArr.orEmpty()
    val languageList = languageArr.orEmpty()
    val religionList = religionArr.orEmpty()
    val hobbyList = hobbyArr.orEmpty()
    val educationList = educationArr.orEmpty()
    val companyList = companyArr.orEmpty()

    // Photos after the first one are handed out in order to the sections that have content.
    var photoCursor = 1
    // Each section with content takes the next photo and advances the cursor, even when getOrNull
    // finds no photo there; e.g. with tags, education and message present but hobbies and family
    // empty, indices 1, 2 and 3 go to basic, educationAndWork and message, and extra starts at
    // index 4.
    val hobbyPhotos = if (tagArr.isNotEmpty()) firstPhoto.getOrNull(photoCursor++) else null
    val religionPhoto = if (hobbyList.isNotEmpty()) firstPhoto.getOrNull(photoCursor++) else null
    val educationCareerPhoto = if (educationList.isNotEmpty() || companyList.isNotEmpty()) {
        firstPhoto.getOrNull(photoCursor++)
    } else {
        null
    }
    val familyBgPhoto = if (!familyBg.isNullOrBlank()) firstPhoto.getOrNull(photoCursor++) else null
    val childrenPhoto = if (!wantTalk.isNullOrBlank()) firstPhoto.getOrNull(photoCursor++) else null
    // The avatar falls back from avatar to picUrl to the first non-blank photo, and becomes empty
    // when all three are absent.
    return MatchProfile(
        userId = userNumValue,
        recommendationId = matchId,
        displayName = nameAndAge.orEmpty(),
        nickname = nick.orEmpty(),
        gender = gender.orEmpty(),
        avatar = avatar ?: picUrl ?: firstPhoto.firstOrNull().orEmpty(),
        photos = firstPhoto,
        headlineTags = hclTagArr.orEmpty(),
        introduction = introduction.orEmpty(),
        marriageTags = tagArr,
        childDescription = childStr.orEmpty(),
        languages = languageList,
        religions = religionList,
        hobbies = hobbyList,
        education = educationList,
        company = companyList,
        familyBackground = familyBg.orEmpty(),
        houseDescription = houseInfo.orEmpty(),
        housePhotos = housePic.orEmpty().filterNot { it.isBlank() },
        carDescription = car.orEmpty(),
        carPhotos = carPic.orEmpty().filterNot { it.isBlank() },
        message = wantTalk.orEmpty(),
        isIdentityVerified = cidAuth,
        isAvatarVerified = avatarAuth,
        isEducationVerified = eduAuth,
        hasTranslation = hasTranslate,
        isOnline = isOnline,
        onlineStatusText = onlineStatusText.orEmpty(),
        canShowVideoCallWhenOnline = canShowVideoCallWhenOnline,
        showVideoCall = showVideoCallButton,
        sectionPhotos = MatchSectionPhotos(
            basic = hobbyPhotos,
            hobbies = religionPhoto,
            educationAndWork = educationCareerPhoto,
            family = familyBgPhoto,
            message = childrenPhoto,
            extra = firstPhoto.drop(photoCursor),
        ),
    )
}
