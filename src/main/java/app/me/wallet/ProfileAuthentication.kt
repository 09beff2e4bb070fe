/*
 * Pairs two flags: whether the avatar is verified and whether the identity is.
 */
package app.me.wallet

data class ProfileAuthentication(
    val isAvatarVerified: Boolean,
    val isIdentityVerified: Boolean,
)
