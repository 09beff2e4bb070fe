/*
 * Response data from a send call, decoded with kotlinx; each field goes through
 * StringFieldSerializer and falls back to an empty string when its key is missing.
 */
package im.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.StringFieldSerializer

@Serializable
@SerialName("com.example.chat.core.im.internal.protocol.ImSendResponseMapDto")
internal data class ImSendResponseMapDto(
    @Serializable(with = StringFieldSerializer::class)
    val msgID: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val msgUID: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val timeStamp: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val chatMsgClassify: String = ""
)
