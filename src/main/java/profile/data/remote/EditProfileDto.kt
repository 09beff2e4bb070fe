/*
 * Holds the profile-editing payload as a kotlinx.serialization data class. Every property has a
 * default, so JSON that omits a key still decodes into a complete object. Several Int and String
 * fields are read through dedicated field serializers instead of the built-in ones, and the photo
 * list and income options nest their own DTO types.
 */
package profile.data.remote

import kotlinx.serialization.Serializable
import serialization.IntFieldSerializer
import serialization.StringFieldSerializer

/**
 * Property names serve as the JSON keys, and matching is case-sensitive, so ebirthday and
 * eBirthday are two separate keys and two separate fields. An absent key yields 0 or an empty
 * string for the non-null fields and null for the nullable ones.
 */
@Serializable
data class EditProfileDto(
    val nick: String? = null,
    val gender: String? = null,
    val birthday: String? = null,
    val birthdayStr: String? = null,
    @Serializable(with = IntFieldSerializer::class)
    val height: Int = 0,
    @Serializable(with = IntFieldSerializer::class)
    val marriage: Int = 0,
    @Serializable(with = IntFieldSerializer::class)
    val ebirthday: Int = 0,
    @Serializable(with = IntFieldSerializer::class)
    val eBirthday: Int = 0,
    @Serializable(with = StringFieldSerializer::class)
    val residenceNation: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val countryCode: String = "",
    val cityName: String? = null,
    val registerNationName: String? = null,
    val residenceNationName: String? = null,
    val nameAndAge: String? = null,
    val ghlTagArr: String? = null,
    val introduction: String? = null,
    val coiArr: String? = null,
    val company: String? = null,
    val occupation: String? = null,
    @Serializable(with = IntFieldSerializer::class)
    val incomeRange: Int = 0,
    val incomeRangeList: List<WorkIncomeOptionDto>? = null,
    val eduSchArr: String? = null,
    val school: String? = null,
    @Serializable(with = IntFieldSerializer::class)
    val education: Int = 0,
    val assets: String? = null,
    @Serializable(with = IntFieldSerializer::class)
    val child: Int = 0,
    val childStr: String? = null,
    val hobbyArr: String? = null,
    val religionArr: String? = null,
    val languageArr: String? = null,
    val familyBg: String? = null,
    val wantTalk: String? = null,
    val headArr: List<EditProfilePhotoDto>? = null
)
