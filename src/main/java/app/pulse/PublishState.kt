/*
 * Closed set of publish outcomes, so a when-expression over it needs no else branch.
 */
package app.pulse

sealed interface PublishState {
    data object Published : PublishState

    data class ProfileRequired(
        val message: String?,
    ) : PublishState

    data object IdentityVerificationRequired : PublishState
}
