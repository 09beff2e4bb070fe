/*
 * Carries one opening greeting line, and text stays null when the key is missing.
 */
package app.chat.remote

import kotlinx.serialization.Serializable

@Serializable
data class ChatAssistLineDto(
    val text: String? = null,
)
