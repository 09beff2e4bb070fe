/*
 * Holds one editable profile as an immutable value: summary strings, a child index with its text,
 * three string lists, photos, and nested basic, work and education records.
 */
package app.profile

/**
 * Generated equals, hashCode and copy cover all seventeen properties, including list contents.
 */
data class EditableProfile(
    val nameAndAge: String,
    val basicSummary: String,
    val introduction: String,
    val workSummary: String,
    val educationSummary: String,
    val assetsSummary: String,
    val childIndex: Int,
    val childText: String,
    val hobbies: List<String>,
    val religions: List<String>,
    val languages: List<String>,
    val familyBackground: String,
    val wantToTalk: String,
    val photos: List<EditableProfilePhoto>,
    val basicData: EditableBasicProfile,
    val workData: EditableWorkProfile,
    val educationData: EditableEducationProfile
)
