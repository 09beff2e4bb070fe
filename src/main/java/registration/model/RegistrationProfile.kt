/*
 * Holds the registration profile fields, each with a default, so calling the constructor with no
 * arguments yields a complete starting profile.
 */
package registration.model

/**
 * Only incomeRange is nullable and defaults to null; every other field defaults to a non-null
 * value.
 */
data class RegistrationProfile(
    val nickname: String = "",
    val gender: String = "",
    val birthday: String = "1998/1/1",
    val height: Int = 160,
    val education: Int = 4,
    val marriage: Int = 1,
    val incomeRange: Int? = null,
    val incomeOptions: List<IncomeOption> = emptyList(),
    val incomeUnit: String = "",
    val residentNation: String = "",
    val residentNationName: String = "",
)
