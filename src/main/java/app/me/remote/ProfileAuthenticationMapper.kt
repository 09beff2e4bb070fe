/*
 * Maps the profile authentication response to its wallet model, throwing IllegalStateException
 * when the payload is absent and otherwise copying both verification flags.
 */
package app.me.remote

import app.me.wallet.ProfileAuthentication

internal fun ProfileAuthenticationResponseDto.toProfileAuthentication(): ProfileAuthentication {
    val payload = map ?: throw IllegalStateException("Profile authentication payload is missing")
    return ProfileAuthentication(
        isAvatarVerified = payload.isAvatarAuth,
        isIdentityVerified = payload.isRealNameAuth,
    )
}
