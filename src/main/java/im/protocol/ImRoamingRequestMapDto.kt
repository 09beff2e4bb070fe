/*
 * Serializable payload for a roaming request, carrying from/to identifiers with their Int types,
 * pullSize, beginMsgID and attr.
 */
package im.protocol

import kotlinx.serialization.Serializable

@Serializable
data class ImRoamingRequestMapDto(
    val from: String,
    val to: String,
    val fromType: Int,
    val toType: Int,
    val pullSize: Int,
    val beginMsgID: Long,
    val attr: String,
)
