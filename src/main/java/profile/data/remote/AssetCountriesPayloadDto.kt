/*
 * Holds the decoded country list, which defaults to empty when absent.
 */
package profile.data.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class AssetCountriesPayloadDto(
    val countryCode: List<AssetCountryDto> = emptyList(),
)
