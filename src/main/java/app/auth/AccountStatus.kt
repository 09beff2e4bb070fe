/*
 * Account status code and message, with restore and appeal flags.
 */
package app.auth

data class AccountStatus(
    val code: Int,
    val message: String,
    val canRestore: Boolean,
    val canAppeal: Boolean,
    val customerServiceUserNum: String,
)
