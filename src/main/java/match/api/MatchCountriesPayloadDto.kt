/*
 * Wraps the country entries of a response; a missing countryCode field decodes to an empty list.
 */
package match.api

import kotlinx.serialization.Serializable

@Serializable
data class MatchCountriesPayloadDto(
    val countryCode: List<MatchCountryDto> = emptyList()
)
