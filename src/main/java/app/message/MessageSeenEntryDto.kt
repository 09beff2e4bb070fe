/*
 * Serializable seen entry with an optional nick; absent viewTime and redPoint keys decode to an
 * empty string and zero.
 */
package app.message

import kotlinx.serialization.Serializable
import serialization.IntValueSerializer
import serialization.StringValueSerializer

@Serializable
data class MessageSeenEntryDto(
    val nick: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val viewTime: String = "",
    @Serializable(with = IntValueSerializer::class)
    val redPoint: Int = 0
)
