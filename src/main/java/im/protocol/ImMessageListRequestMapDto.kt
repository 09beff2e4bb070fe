/*
 * Carries the paging parameters for a message list request, serialized by kotlinx.serialization
 * under the fixed SerialName given above.
 */
package im.protocol

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 消息列表请求。
 */
@Serializable
@SerialName("com.obdavex.chat.core.im.internal.protocol.ImMessageListRequestMapDto")
data class ImMessageListRequestMapDto(
    val from: String,
    val fromType: Int,
    val page: Int,
    val pullSize: Int,
    val listType: String
) {

    companion object
}
