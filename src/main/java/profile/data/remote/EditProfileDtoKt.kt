package profile.data.remote

import app.profile.EditableBasicProfile
import app.profile.EditableEducationProfile
import app.profile.EditableProfile
import app.profile.EditableProfilePhoto
import app.profile.EditableWorkProfile
import app.profile.ProfileLocation
import app.profile.WorkIncomeOption

// Splits the comma-separated info field into trimmed, non-empty entries.
fun EditProfileOptionsResponseDto.toOptionList(): List<String> = info.splitCommaList()

/**
 * Throws IllegalStateException when dataField is null. Absent strings and lists become empty,
 * never null.
 */
fun EditProfileResponseDto.toEditProfileModel(): EditableProfile {
    val data = dataField ?: error("Edit profile payload is missing")

    // childIndex turns the 1-based child value into a 0-based index, floored at 0 (3 -> 2, 0 ->
    // 0). marriageStatusIndex is clamped to 0..2 (1 -> 0, 5 -> 2). A height of zero or less
    // becomes null. Blank birthdayStrAlt or residenceNationAlt fall back to birthday or
    // countryCode. Gender stays editable only while unset. The birthday locks when the flag is 1,
    // and ebirthdayRaw is read when eBirthdayRaw is 0.
    return EditableProfile(
        nameAndAge = data.nameAndAgeAlt.orEmpty(),
        basicSummary = data.ghlTagArr.orEmpty(),
        intro = data.introductionAlt.orEmpty(),
        work = data.coiArr.orEmpty(),
        education = data.eduSchArr.orEmpty(),
        assets = data.assets.orEmpty(),
        childIndex = (data.child - 1).coerceAtLeast(0),
        childStr = data.childStr.orEmpty(),
        hobbies = data.hobbyArr.splitCommaList(),
        religions = data.religionArr.splitCommaList(),
        languages = data.languageArr.splitCommaList(),
        familyBackground = data.birthdayStrRaw.orEmpty(),
        wantToTalk = data.wantTalkAlt.orEmpty(),
        photos = data.headArrAlt.orEmpty().map { photo ->
            EditableProfilePhoto(
                url = photo.url.orEmpty(),
                picId = photo.picId,
                serialNo = photo.serialNo,
                isAvatar = photo.avatar,
            )
        },
        basicData = EditableBasicProfile(
            nickname = data.nickAlt.orEmpty(),
            gender = data.gender.orEmpty(),
            birthday = data.birthdayStrAlt.orEmpty().ifBlank { data.birthday.orEmpty() },
            height = data.heightAlt.takeIf { it > 0 },
            marriageStatusIndex = (data.marriageAlt - 1).coerceIn(0, 2),
            city = data.city.orEmpty(),
            countryCode = data.residenceNationAlt?.ifBlank { null } ?: data.countryCode,
            permanentCountryName = data.registerNationNameAlt.orEmpty(),
            residenceCountryName = data.residenceNationNameAlt.orEmpty(),
            canEditGender = data.gender.isNullOrBlank(),
            canEditBirthday = (data.eBirthdayRaw.takeIf { it != 0 } ?: data.ebirthdayRaw) != 1,
        ),
        workData = EditableWorkProfile(
            companyIndustry = data.company.orEmpty(),
            occupation = data.occupationAlt.orEmpty(),
            incomeRangeCode = data.incomeRange,
        ),
        educationData = EditableEducationProfile(
            school = data.schoolAlt.orEmpty(),
            educationLevelValue = data.education,
        ),
    )
}

fun ProfileLocationResponseDto.toLocationModel(): ProfileLocation {
    val data = dataField ?: error("Profile location payload is missing")
    return ProfileLocation(
        countryCode = data.countryCode,
        countryName = data.countryName.orEmpty(),
        city = data.city.orEmpty(),
    )
}

fun WorkIncomeOptionsResponseDto.toWorkIncomeOptionModels(): List<WorkIncomeOption> {
    val payload = mapField ?: error("Work income options payload is missing")
    // Label order is valueField, then labelField, then nameField. Options without a non-blank
    // label are dropped, and a null list gives no options.
    return payload.incomeRangeListField.orEmpty().mapNotNull { option ->
        val label = option.valueField ?: option.labelField ?: option.nameField
        if (!label.isNullOrBlank()) {
            WorkIncomeOption(index = option.indexField, label = label)
        } else {
            null
        }
    }
}

/**
 * Null gives an empty list, and " a, ,b " gives ["a", "b"].
 */
private fun String?.splitCommaList(): List<String> =
    this.orEmpty()
        .split(',')
        .mapNotNull { item ->
            item.trim().takeIf { it.isNotEmpty() }
        }
