/*
 * Holds a pushed page message's classification, body and attribute strings, each defaulting to
 * empty when the field is absent.
 */
package im.protocol

import im.serialization.ImStringSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class ImPagePushMapDto(
    @Serializable(with = ImStringSerializer::class)
    public val msgClassify: String = "",
    public val msg: String = "",
    @Serializable(with = ImStringSerializer::class)
    public val attr: String = "",
)
