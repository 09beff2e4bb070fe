/*
 * Holds the trivia variant list read from a map's "langUserAsk" key.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the key is absent, the list is null, not empty.
 */
@Serializable
data class ChatTriviaInfoMapDto(
    @SerialName("langUserAsk")
    val langUserAsk: List<ChatTriviaVariantDto>? = null
)
