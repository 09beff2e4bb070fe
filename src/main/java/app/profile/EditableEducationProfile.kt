/*
 * Holds a school name and an integer education value for editing.
 */
package app.profile

data class EditableEducationProfile(
    val school: String,
    val education: Int,
)
