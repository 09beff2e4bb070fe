/*
 * Sealed verification outcomes; only MissingAvatar carries an optional, nullable message.
 */
package app.me.wallet

sealed interface AvatarVerification {
    data object Success : AvatarVerification
    data class MissingAvatar(val message: String?) : AvatarVerification
    data object AvatarMismatch : AvatarVerification
}
