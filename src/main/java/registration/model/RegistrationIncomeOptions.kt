/*
 * Groups a list of IncomeOption entries with one unit string that they share.
 */
package registration.model

data class RegistrationIncomeOptions(
    val options: List<IncomeOption>,
    val unit: String,
)
