package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 红豆余额返回的 JSON 外壳：`code/error/map`，`map` 承载 [ChatRedBeanBalanceDto]。
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.chat.data.remote.ChatRedBeanBalanceResponseDto")
data class ChatRedBeanBalanceResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: ChatRedBeanBalanceDto? = null,
) : AppVersionInfo
