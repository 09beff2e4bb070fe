/*
 * Request body for sending a message, serialized with kotlinx; property names become JSON keys
 * unchanged and the message payload is kept as raw JSON of any shape.
 */
package im.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("com.example.chat.core.im.internal.protocol.ImSendRequestMapDto")
data class ImSendRequestMapDto(
    val from: String,
    val to: String,
    val fromType: Int,
    val toType: Int,
    val msg: JsonElement,
    val msgUID: String,
    val platform: String,
    val msgClassify: String,
    val conversationId: String,
    val conversationType: String
)
