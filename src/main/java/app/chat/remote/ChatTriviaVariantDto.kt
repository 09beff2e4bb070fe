/*
 * Describes one language variant of a trivia item, mapping the short JSON keys onto readable
 * properties.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.IntValueSerializer
import serialization.StringValueSerializer

/**
 * lang, c_ans and a_id are read through custom value serializers and fall back to an empty string
 * or 0 when absent; que and ans fall back to null.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.chat.data.remote.ChatTriviaVariantDto")
data class ChatTriviaVariantDto(
    @SerialName("lang") @Serializable(with = StringValueSerializer::class) val lang: String = "",
    @SerialName("que") val que: String? = null,
    @SerialName("ans") val ans: String? = null,
    @SerialName("c_ans") @Serializable(with = IntValueSerializer::class) val selectedAnswerIndex: Int = 0,
    @SerialName("a_id") @Serializable(with = StringValueSerializer::class) val askId: String = ""
)
