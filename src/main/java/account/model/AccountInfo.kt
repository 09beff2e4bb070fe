/*
 * Groups account contact fields and the showResumeSingle flag into one immutable value.
 */
package account.model

data class AccountInfo(
    val mobile: String,
    val weChat: String,
    val appleEmail: String,
    val email: String,
    val showResumeSingle: Boolean
)
