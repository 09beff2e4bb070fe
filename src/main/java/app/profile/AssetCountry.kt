/*
 * Pairs a country's ISO code with the name shown for it.
 */
package app.profile

data class AssetCountry(
    val isoCode: String,
    val displayName: String,
)
