/*
 * Holds one selectable option: an integer index paired with its text label.
 */
package registration.model

data class IncomeOption(
    val index: Int,
    val label: String,
)
