package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * 资源签名返回的 JSON 外壳，所有字段均可缺省。
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.chat.data.remote.ChatResourceSignatureResponseDto")
data class ChatResourceSignatureResponseDto(
    val dataMap: JsonObject? = null,
    val map: JsonObject? = null,
    val message: String? = null,
    val msg: String? = null,
    val error: String? = null,
)
