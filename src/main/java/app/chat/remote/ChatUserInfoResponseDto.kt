package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/** 聊天用户信息响应 */
@Serializable
data class ChatUserInfoResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: ChatUserInfoDto? = null
) : AppVersionInfo
