/*
 * Pairs a submitted comment's id with whether identity verification is required.
 */
package app.pulse

data class PulseCommentSubmitResult(
    val commentId: String,
    val requiresIdentityVerification: Boolean,
)
