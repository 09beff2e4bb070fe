package im.protocol

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Structured JSON (object or array) is kept as parsed; anything else falls back to a string primitive.
fun parseMessageContent(payload: String): JsonElement {
    // Malformed JSON gives null here instead of throwing.
    val parsed = runCatching { Json.parseToJsonElement(payload) }.getOrNull()
    // A parsed scalar is replaced by the raw text, e.g. 42 is sent as the string "42".
    return parsed?.takeIf { it is JsonObject || it is JsonArray } ?: JsonPrimitive(payload)
}
