/*
 * Holds chat assist settings decoded by kotlinx.serialization, with opening greeting lines kept as
 * ChatAssistLineDto entries.
 */
package app.chat.remote

import serialization.BooleanFieldSerializer
import serialization.IntFieldSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ChatAssistDto(
    @Serializable(with = BooleanFieldSerializer::class)
    val showOpeningGreeting: Boolean = false,
    val openingMessages: List<ChatAssistLineDto>? = null,
    @Serializable(with = BooleanFieldSerializer::class)
    val showCallGuidePopup: Boolean = false,
    @Serializable(with = IntFieldSerializer::class)
    val callGuideMilestone: Int = 0,
)
