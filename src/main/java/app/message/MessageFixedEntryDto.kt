/*
 * Serializable payload for one fixed inbox entry; every field has a default, so missing JSON keys
 * decode to null content, empty times and a zero red point.
 */
package app.message

import kotlinx.serialization.Serializable
import serialization.IntValueSerializer
import serialization.StringValueSerializer

@Serializable
data class MessageFixedEntryDto(
    val content: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val viewTime: String = "",
    @Serializable(with = StringValueSerializer::class)
    val viewTime2: String = "",
    @Serializable(with = IntValueSerializer::class)
    val redPoint: Int = 0,
)
