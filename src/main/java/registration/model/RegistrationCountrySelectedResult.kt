/*
 * Wraps one chosen RegistrationCountry as a single-field result value.
 */
package registration.model

data class RegistrationCountrySelectedResult(
    val country: RegistrationCountry,
)
