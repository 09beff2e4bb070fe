/*
 * Push response frame whose type, map and lang have no defaults, so decoding requires all three.
 */
package im.protocol

import kotlinx.serialization.Serializable

@Serializable
public data class ImPushResponseFrameDto(
    public val type: String,
    public val map: ImPushResponseMapDto,
    public val lang: String,
)
