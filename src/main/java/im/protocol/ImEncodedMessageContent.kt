package im.protocol

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * wirePayload defaults to payload as a JSON string; pass a parsed element to send structured JSON.
 */
data class ImEncodedMessageContent(
    val classification: String,
    val payload: String,
    val wirePayload: JsonElement = JsonPrimitive(payload),
)
