/*
 * Immutable pair of country and nation strings, compared by value.
 */
package app.profile

data class HouseDefaults(
    val country: String,
    val nation: String
)
