/*
 * Holds a country as a code string plus its display name.
 */
package registration.model

data class RegistrationCountry(
    val code: String,
    val name: String,
)
