/*
 * Serializable frame of type, lang and a nested request map; with no defaults, every field is
 * required when decoding.
 */
package im.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ImMessageListRequestFrameDto(
    val type: String,
    val map: ImMessageListRequestMapDto,
    val lang: String,
)
