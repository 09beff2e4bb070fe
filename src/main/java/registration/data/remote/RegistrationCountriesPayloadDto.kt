/*
 * A missing countryCode field decodes as an empty country list.
 */
package registration.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationCountriesPayloadDto(
    val countryCode: List<RegistrationCountryDto> = emptyList(),
)
