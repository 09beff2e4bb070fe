/*
 * Immutable value holding a country code, a country name and a city as plain strings.
 */
package app.profile

data class ProfileLocation(
    val countryCode: String,
    val countryName: String,
    val city: String,
)
