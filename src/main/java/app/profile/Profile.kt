/*
 * Holds one user's profile as a single flat, immutable record: identity and free-text fields,
 * display flags, follower and following counts, and lists of tags and photo URLs. As a data class
 * it compares by value, and changes are made by copying it with new values.
 */
package app.profile

import com.obdavex.chat.feature.profile.model.ProfileGender

/**
 * No property is nullable, so absent values must be given as empty strings or empty lists. Age is
 * kept as text, while only the two counts are integers.
 */
data class Profile(
    val userId: String,
    val nickname: String,
    val avatarUrl: String,
    val gender: ProfileGender,
    val age: String,
    val cityName: String,
    val introduction: String,
    val isSelf: Boolean,
    val isFollowing: Boolean,
    val showFollowButton: Boolean,
    val showChatButton: Boolean,
    val showTaken: Boolean,
    val showOfficialIcon: Boolean,
    val isIdentityVerified: Boolean,
    val isAvatarVerified: Boolean,
    val isEducationVerified: Boolean,
    val isVip: Boolean,
    val followerCount: Int,
    val followingCount: Int,
    val completionText: String,
    val hasTranslation: Boolean,
    val riskWarning: String,
    val headlineTags: List<String>,
    val aboutTags: List<String>,
    val languages: List<String>,
    val religions: List<String>,
    val childText: String,
    val hobbies: List<String>,
    val education: List<String>,
    val company: List<String>,
    val familyBackground: String,
    val houseInfo: String,
    val housePhotoUrls: List<String>,
    val carInfo: String,
    val carPhotoUrls: List<String>,
    val wantToTalk: String,
    val photoUrls: List<String>,
    val aboutCoverUrl: String,
    val hobbyCoverUrl: String,
    val workCoverUrl: String,
    val familyCoverUrl: String,
    val talkCoverUrl: String,
    val extraPhotoUrls: List<String>
)
