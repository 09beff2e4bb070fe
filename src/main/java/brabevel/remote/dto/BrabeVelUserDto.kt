/*
 * Describes one user entry of the list response; userNum and viewCount are decoded through
 * StringValueSerializer and needUnLock through BooleanValueSerializer, falling back to an empty
 * string or false when absent.
 */
package brabevel.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer
import serialization.StringValueSerializer

/**
 * nick, avatar and address stay null when missing, so readers must handle absent values, unlike
 * the three serializer-backed fields, which are never null.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.brabevel.data.remote.BrabeVelUserDto")
data class BrabeVelUserDto(
    @Serializable(with = StringValueSerializer::class)
    val userNum: String = "",
    val nick: String? = null,
    val avatar: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val viewCount: String = "",
    val address: String? = null,
    @Serializable(with = BooleanValueSerializer::class)
    val needUnLock: Boolean = false,
)
