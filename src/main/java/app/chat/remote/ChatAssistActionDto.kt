package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanFieldSerializer

/** 会话助手相关操作的成功响应。 */
@Serializable
data class ChatAssistActionDto(
    @SerialName("success")
    @Serializable(with = BooleanFieldSerializer::class)
    val success: Boolean = false
)
