/*
 * Push response map carrying a required numeric msgID, decoded as a Long.
 */
package im.protocol

import kotlinx.serialization.Serializable

@Serializable
public data class ImPushResponseMapDto(
    public val msgID: Long,
)
