package app.auth.remote

import kotlinx.serialization.Serializable

/**
 * A code request's answer: whether a captcha must come first, the resend countdown, and for a
 * restricted account its status.
 */
@Serializable
data class SendCodePayloadDto(
    val needCaptcha: Boolean = false,
    val resendCountdownSeconds: Int? = null,
    val smsCaptchaTrustRemainingSeconds: Int? = null,
    val smsCaptchaTrustTtlSeconds: Int? = null,
    val userStatus: Int? = null,
    val userNum: String? = null,
    val info: String? = null,
    val showAccountRestore: Boolean = false,
    val showAccountAppeal: Boolean = false,
)
