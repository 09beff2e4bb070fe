/*
 * Holds a basic profile while it is being edited, with flags saying whether gender and birthday
 * may change; latitude and longitude default to null when not given.
 */
package app.profile

data class EditableBasicProfile(
    val nickname: String,
    val gender: String,
    val birthday: String,
    val height: Int?,
    val marriageIndex: Int,
    val city: String,
    val countryCode: String,
    val permanentCountryName: String,
    val residenceCountryName: String,
    val canEditGender: Boolean,
    val canEditBirthday: Boolean,
    val education: String,
    val income: String,
    val latitude: Double? = null,
    val longitude: Double? = null,
)
