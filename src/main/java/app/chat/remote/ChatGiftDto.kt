package app.chat.remote

import kotlinx.serialization.Serializable
import serialization.IntValueSerializer
import serialization.StringValueSerializer

/** 聊天礼物 */
@Serializable
data class ChatGiftDto(
    @Serializable(with = StringValueSerializer::class) val id: String = "",
    val name: String? = null,
    val timageUrl: String? = null,
    val tanimationUrl: String? = null,
    @Serializable(with = IntValueSerializer::class) val redBeans: Int = 0,
)
