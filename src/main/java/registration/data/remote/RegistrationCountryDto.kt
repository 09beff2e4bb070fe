/*
 * One entry of the country list, in which either field may be absent.
 */
package registration.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationCountryDto(
    val code: String? = null,
    val name: String? = null,
)
