/*
 * Closed set of identity content states: form, loading, load error, verified details, reviewing,
 * success or failure; a when over it must cover each.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity

sealed interface IdentityContent {
    data object Form : IdentityContent
    data object Loading : IdentityContent
    data class LoadError(val error: LoadErrorType) : IdentityContent
    data class Verified(
        val name: String,
        val country: String,
        val idType: String,
        val maskedIdNumber: String,
    ) : IdentityContent

    data object Reviewing : IdentityContent
    data object Success : IdentityContent
    /**
     * The message is nullable, so callers must handle its absence.
     */
    data class Failure(val message: String?) : IdentityContent
}
