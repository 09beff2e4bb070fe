package app.me.remote

import kotlinx.serialization.Serializable

/**
 * 头像认证 token。
 * @property token 认证 token
 */
@Serializable
data class AvatarVerificationTokenPayloadDto(
    val token: String? = null,
)
