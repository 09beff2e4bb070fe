/*
 * Maps avatar verification responses to domain values, throwing IllegalStateException when the
 * payload or a non-blank token is missing.
 */
package app.me.remote

import app.me.wallet.AvatarVerification

internal fun AvatarVerificationResultResponseDto.toVerificationResult(): AvatarVerification {
    val payload = map ?: error("Avatar verification result is missing")
    return when {
        // A missing avatar is checked first, so it wins even when compareResult is true.
        payload.notAvatar -> AvatarVerification.MissingAvatar(payload.message)
        payload.compareResult -> AvatarVerification.Success
        else -> AvatarVerification.AvatarMismatch
    }
}

internal fun AvatarVerificationTokenResponseDto.toVerificationToken(): String {
    return map
        ?.token
        ?.takeIf(String::isNotBlank)
        ?: error("Avatar verification token is missing")
}
