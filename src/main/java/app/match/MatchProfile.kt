/*
 * Holds one recommended user's profile as a data class of read-only text, list and flag
 * properties, plus a MatchSectionPhotos value, and derives a primary photo from the photo list.
 */
package app.match

/**
 * Equality, hashCode and copy cover only the constructor properties, so primaryPhoto takes no part
 * in them.
 */
data class MatchProfile(
    val userId: String,
    val recommendationId: String,
    val displayName: String,
    val nickname: String,
    val gender: String,
    val avatar: String,
    val photos: List<String>,
    val headlineTags: List<String>,
    val introduction: String,
    val marriageTags: List<String>,
    val childDescription: String,
    val languages: List<String>,
    val religions: List<String>,
    val hobbies: List<String>,
    val education: List<String>,
    val company: List<String>,
    val familyBackground: String,
    val houseDescription: String,
    val housePhotos: List<String>,
    val carDescription: String,
    val carPhotos: List<String>,
    val message: String,
    val isIdentityVerified: Boolean,
    val isAvatarVerified: Boolean,
    val isEducationVerified: Boolean,
    val hasTranslation: Boolean,
    val isOnline: Boolean,
    val onlineStatusText: String,
    val canShowVideoCallWhenOnline: Boolean,
    val showVideoCall: Boolean,
    val sectionPhotos: MatchSectionPhotos
) {
    /**
     * Recomputed on each read: photos ["a", "b"] give "a", and an empty list gives an empty
     * string.
     */
    val primaryPhoto: String
        get() = photos.firstOrNull().orEmpty()

}
