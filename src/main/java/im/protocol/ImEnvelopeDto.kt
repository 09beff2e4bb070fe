/*
 * Generic envelope pairing a type string with a raw JSON object map; both fields have defaults, so
 * either may be absent when decoding.
 */
package im.protocol

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class ImEnvelopeDto(
    val type: String = "",
    val map: JsonObject = JsonObject(emptyMap()),
)
