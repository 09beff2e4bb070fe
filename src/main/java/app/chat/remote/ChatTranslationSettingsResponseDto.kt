package app.chat.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 聊天翻译设置接口响应。
 *
 * 包含业务码、错误信息与翻译设置。
 */
@Serializable
data class ChatTranslationSettingsResponseDto(
    @SerialName("code")
    override val code: Int,
    @SerialName("error")
    override val error: String? = null,
    @SerialName("map")
    val map: ChatTranslationSettingsDto? = null
) : AppVersionInfo
