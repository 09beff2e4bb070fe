package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

/**
 * 头像认证结果响应。
 * @property code 状态码
 * @property error 错误信息
 * @property map 认证结果
 */
@Serializable
internal data class AvatarVerificationResultResponseDto(
    override val code: Int,
    override val error: String? = null,
    val map: AvatarVerificationResultPayloadDto? = null,
) : AppVersionInfo {
    /**
     * AppVersionInfo is met by reusing fields: code becomes versionCode, error becomes
     * versionName.
     */
    val versionCode: Int
        get() = code
    val versionName: String?
        get() = error
}
