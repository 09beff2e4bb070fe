/*
 * Serializable map holding a single pass string, decoded through the custom StringValueSerializer.
 */
package im.protocol

import kotlinx.serialization.Serializable
import serialization.StringValueSerializer

@Serializable
data class ImAuthResponseMapDto(
    @Serializable(with = StringValueSerializer::class)
    val pass: String = "",
)
