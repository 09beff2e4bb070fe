/*
 * Holds a serializable translation payload in which every field is optional and defaults to null;
 * the snake_case keys map to their own properties, and aiResult nests the same shape.
 */
package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageTranslationPayloadDto(
    val aiResult: ChatMessageTranslationPayloadDto? = null,
    val content: String? = null,
    val translation: String? = null,
    @SerialName("translated_text")
    val translatedTextSnake: String? = null,
    val translatedText: String? = null,
    @SerialName("target_language")
    val targetLanguageSnake: String? = null,
    val targetLanguage: String? = null,
    val lang: String? = null,
    @SerialName("no_need_translate")
    val noNeedTranslate: Boolean? = null,
    val noNeedTranslation: Boolean? = null
) {
    /**
     * Left empty, it gives code elsewhere a Companion to attach extension functions to.
     */
    companion object
}
