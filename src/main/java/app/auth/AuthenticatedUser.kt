/*
 * Profile of a signed-in user, plus new-user and registration-complete flags.
 */
package app.auth

data class AuthenticatedUser(
    val userId: String,
    val nickname: String,
    val avatar: String,
    val gender: String,
    val isNewUser: Boolean,
    val registrationComplete: Boolean,
)
