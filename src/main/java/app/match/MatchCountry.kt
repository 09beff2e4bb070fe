/*
 * Pairs a country code with its display name as a plain value holder.
 */
package app.match

data class MatchCountry(
    val code: String,
    val name: String,
)
