/*
 * Holds one blocked user decoded from the API; each of its five string fields goes through
 * StringValueSerializer and becomes an empty string when its key is absent.
 */
package settings.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.StringValueSerializer

/**
 * Only the user id is renamed on the wire; the other JSON keys match the property names.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.settings.data.remote.BlockedUserDto")
data class BlockedUserDto(
    // The API sends the blocked user's id under the key "rejected".
    @SerialName("rejected")
    @Serializable(with = StringValueSerializer::class)
    val rejectedUserId: String = "",
    @Serializable(with = StringValueSerializer::class)
    val userNum: String = "",
    @Serializable(with = StringValueSerializer::class)
    val nickname: String = "",
    @Serializable(with = StringValueSerializer::class)
    val authInfo: String = "",
    @Serializable(with = StringValueSerializer::class)
    val avatarPicId: String = "",
)
