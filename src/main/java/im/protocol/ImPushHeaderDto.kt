/*
 * Reads just a push header's message classification, defaulting to empty when absent.
 */
package im.protocol

import im.serialization.ImStringSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImPushHeaderDto(
    @Serializable(with = ImStringSerializer::class)
    public val msgClassify: String = "",
)
