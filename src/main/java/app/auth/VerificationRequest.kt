/*
 * The retry wait defaults to 59 seconds when not given.
 */
package app.auth

import com.obdavex.chat.feature.auth.model.VerifyMethod

data class VerificationRequest(
    val identifier: VerificationIdentifier,
    val method: VerifyMethod,
    val retryAfterSeconds: Int = 59,
)
