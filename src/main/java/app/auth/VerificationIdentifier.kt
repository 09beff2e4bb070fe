package app.auth

/**
 * Where the verification code is sent: a phone number with its area code, or an email address.
 */
sealed interface VerificationIdentifier {
    val isValid: Boolean

    data class Phone(
        val countryCode: String,
        val number: String,
    ) : VerificationIdentifier {
        override val isValid: Boolean
            get() = countryCode.isNotBlank() && number.isNotEmpty() && number.all(Char::isDigit)
    }

    data class Email(
        val address: String,
    ) : VerificationIdentifier {
        override val isValid: Boolean
            get() = address.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
    }
}
