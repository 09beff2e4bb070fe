/*
 * Immutable record for one photo: URL, picture id, serial number and avatar flag.
 */
package app.profile

data class EditableProfilePhoto(
    val url: String,
    val pictureId: String,
    val serialNumber: Int,
    val isAvatar: Boolean
)
