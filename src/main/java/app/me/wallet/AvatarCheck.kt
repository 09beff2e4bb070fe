/*
 * Sealed outcomes of an avatar check; only Available carries a numeric livingType.
 */
package app.me.wallet

sealed interface AvatarCheck {
    data class Available(val livingType: Int) : AvatarCheck
    data class AlreadyVerified(val message: String?) : AvatarCheck
    data class NeedsAvatar(val message: String?) : AvatarCheck
}
