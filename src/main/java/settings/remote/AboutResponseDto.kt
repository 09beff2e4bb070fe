package settings.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * 关于请求的响应.
 */
@Serializable
data class AboutResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: AboutPayloadDto? = null,
) : AppVersionInfo
