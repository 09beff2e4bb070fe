package im.protocol

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * payloadElement defaults to payloadText as a JSON string; pass a parsed element to send structured JSON.
 */
data class ImEncodedMessageContent(
    val classification: String,
    val payloadText: String,
    val payloadElement: JsonElement = JsonPrimitive(payloadText),
)
