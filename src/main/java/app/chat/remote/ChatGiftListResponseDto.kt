package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/** 聊天礼物列表响应 */
@Serializable
data class ChatGiftListResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: List<ChatGiftDto>? = null
) : AppVersionInfo
