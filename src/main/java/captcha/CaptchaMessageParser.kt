/*
 * Turns a raw message into trimmed text, or returns null when the message is blank, longer than
 * 8192 characters, doesn't start with '{', '[' or '"', or fails lenient JSON parsing. The blank
 * check also guarantees that the first non-whitespace search finds a character. Text comes from a
 * primitive's content, from an array's first element, or from an object's "data" field.
 */
package captcha

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

internal object CaptchaMessageParser {
    private const val MAX_LENGTH = 8 * 1024

    private val json = Json {
        isLenient = true
    }

    fun parse(message: String): String? {
        if (message.isBlank() || message.length > MAX_LENGTH) return null

        // Only messages that start like a JSON object, array or string are parsed.
        if (message.first { !it.isWhitespace() } !in setOf('{', '[', '"')) return null

        val element = runCatching { json.parseToJsonElement(message) }.getOrNull() ?: return null
        return extractText(element)?.trim()?.takeIf { it.isNotEmpty() && it.length <= MAX_LENGTH }
    }

    private fun extractText(element: JsonElement): String? {
        if (element == JsonNull) return null

        return when (element) {
            is JsonPrimitive -> element.contentOrNull
            is JsonArray -> element.firstOrNull()?.let { extractText(it) }
            is JsonObject -> {
                // If "data" is missing or resolves to null, such as JsonNull or an empty array,
                // the whole object is returned as JSON text.
                element["data"]?.let { extractText(it) }
                    ?: element.toString()
            }
        }
    }
}
