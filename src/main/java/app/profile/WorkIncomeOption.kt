/*
 * Pairs an Int index with a label; the index has no range check.
 */
package app.profile

data class WorkIncomeOption(
    val index: Int,
    val label: String,
)
