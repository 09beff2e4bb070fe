/*
 * Serializable user profile whose userNum goes through StringValueSerializer and defaults to an
 * empty string when absent.
 */
package app.message

import kotlinx.serialization.Serializable
import serialization.StringValueSerializer

@Serializable
data class MessageUserProfileDto(
    @Serializable(with = StringValueSerializer::class)
    val userNum: String = "",
    val userNick: String? = null,
    val userHeadPhotoPicId: String? = null
)
