package country

/** The country the picker publishes is the result the registration wizard listens for. */
typealias CountrySelected = registration.model.RegistrationCountrySelectedResult
