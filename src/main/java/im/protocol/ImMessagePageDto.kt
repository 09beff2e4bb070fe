/*
 * Holds one page of message history decoded by kotlinx.serialization; defaults let absent keys
 * still decode, hasNext goes through BooleanValueSerializer, and online counts stay raw JSON
 * primitives.
 */
package im.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import serialization.BooleanValueSerializer

/**
 * 消息列表分页结果。
 */
@Serializable
@SerialName("com.obdavex.chat.core.im.internal.protocol.ImMessagePageDto")
data class ImMessagePageDto(
    @Serializable(with = BooleanValueSerializer::class)
    val hasNext: Boolean = false,
    val msgList: List<ImHistoryMessageDto> = emptyList(),
    val onlineUserNums: List<JsonPrimitive> = emptyList()
) {

    companion object
}
