package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.IntValueSerializer

/**
 * 红豆余额返回里的 `map.redBeans`。
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.chat.data.remote.ChatRedBeanBalanceDto")
data class ChatRedBeanBalanceDto(
    @Serializable(with = IntValueSerializer::class)
    @SerialName("redBeans") val redBeans: Int = 0,
)
