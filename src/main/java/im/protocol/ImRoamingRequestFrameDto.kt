/*
 * Serializable roaming request frame that nests ImRoamingRequestMapDto alongside type,
 * appVersionCode and lang.
 */
package im.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ImRoamingRequestFrameDto(
    val type: String,
    val appVersionCode: Int,
    val map: ImRoamingRequestMapDto,
    val lang: String
)
