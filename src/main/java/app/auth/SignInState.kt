/*
 * Sign-in outcomes: Authenticated carries a user, Restricted carries an account status.
 */
package app.auth

sealed interface SignInState {
    data class Authenticated(val user: AuthenticatedUser) : SignInState
    data class Restricted(val status: AccountStatus) : SignInState
}
