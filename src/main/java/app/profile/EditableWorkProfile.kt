/*
 * Immutable record of company and occupation text plus an integer income range.
 */
package app.profile

data class EditableWorkProfile(
    val company: String,
    val occupation: String,
    val incomeRange: Int
)
