/*
 * Carries call credentials and profile fields decoded from a server reply.
 */
package app.call.remote

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds when keys are missing, and beautyLevel falls
 * back to 5.
 */
@Serializable
data class CallCredentialsDto(
    val sdkAppId: Int = 0,
    val userSig: String = "",
    val vCallUserId: String = "",
    val otherVCallUserId: String = "",
    val nick: String? = null,
    val avatar: String? = null,
    val age: String = "",
    val gender: String = "",
    val beautyLevel: Int = 5,
    val textAuthTranslate: Boolean = false,
    val hasCallAssistantQuota: Boolean? = null,
)
