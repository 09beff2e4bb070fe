/*
 * Holds one trivia question decoded by kotlinx.serialization, with its variants listed as
 * ChatTriviaVariantDto entries.
 */
package app.chat.remote

import serialization.StringFieldSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ChatTriviaQuestionDto(
    @Serializable(with = StringFieldSerializer::class)
    val msgId: String = "",
    val script: String? = null,
    val options: String? = null,
    val userAskLangVoList: List<ChatTriviaVariantDto>? = null,
)
