package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * 情聊助手服务端接口的完整响应。
 *
 * @property code 远端响应码。
 * @property error 可选的远端错误信息。
 * @property map 服务端返回的数据负载。
 */
@Serializable
data class ChatLoveAssistantResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: ChatLoveAssistantResultDto? = null,
) : AppVersionInfo
