/*
 * Send-code outcome: captcha flag, retry wait defaulting to 59 seconds, optional status.
 */
package app.auth

data class SendCodeResult(
    val captchaRequired: Boolean,
    val retryAfterSeconds: Int = 59,
    val captchaTrustRemainingSeconds: Int? = null,
    val captchaTrustTtlSeconds: Int? = null,
    val accountStatus: AccountStatus? = null,
)
