/*
 * One profile photo entry as decoded from the edit-profile payload; toEditProfileModel maps each
 * into an EditableProfilePhoto.
 */
package profile.data.remote

import kotlinx.serialization.Serializable
import serialization.FlexibleBooleanSerializer
import serialization.FlexibleIntSerializer
import serialization.FlexibleStringSerializer

/**
 * Every field has a default, so a photo missing any key still decodes; only url stays nullable,
 * and the mapper turns null into an empty string.
 */
@Serializable
data class EditProfilePhotoDto(
    val url: String? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val picId: String = "",
    @Serializable(with = FlexibleIntSerializer::class)
    val serialNo: Int = 0,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val avatar: Boolean = false,
)
