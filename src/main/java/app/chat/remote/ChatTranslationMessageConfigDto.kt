/*
 * Serializable on/off flags for text and video message translation.
 */
package app.chat.remote

import serialization.BooleanValueSerializer
import kotlinx.serialization.Serializable

/**
 * A field missing from the input keeps its default of false, and present values are read through
 * BooleanValueSerializer.
 */
@Serializable
data class ChatTranslationMessageConfigDto(
    @Serializable(with = BooleanValueSerializer::class)
    val textAuthTranslate: Boolean = false,
    @Serializable(with = BooleanValueSerializer::class)
    val videoAuthTranslate: Boolean = false,
)
