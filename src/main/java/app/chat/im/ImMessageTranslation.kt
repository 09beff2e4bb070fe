/*
 * Holds a message's translated text and its language tag.
 */
package app.chat.im

data class ImMessageTranslation(
    val textContent: String,
    val languageTag: String,
)
