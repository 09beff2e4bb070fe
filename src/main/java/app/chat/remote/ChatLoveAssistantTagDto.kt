/*
 * Holds per-message tag flags and recognized text decoded from snake_case JSON keys, with each
 * missing key falling back to its declared default.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer
import serialization.OptionalBooleanSerializer

/**
 * Only shouldShowExplanation defaults to null, so its absence stays distinguishable from false; a
 * missing should_generate_replies or is_noise simply reads as false.
 */
@Serializable
data class ChatLoveAssistantTagDto(
    @SerialName("should_generate_replies")
    @Serializable(with = BooleanValueSerializer::class)
    val shouldGenerateReplies: Boolean = false,
    @SerialName("should_show_explanation")
    @Serializable(with = OptionalBooleanSerializer::class)
    val shouldShowExplanation: Boolean? = null,
    @SerialName("is_noise")
    @Serializable(with = BooleanValueSerializer::class)
    val isNoise: Boolean = false,
    @SerialName("source_language")
    val sourceLanguage: String = "",
    @SerialName("recognized_text")
    val recognizedText: String = "",
)
