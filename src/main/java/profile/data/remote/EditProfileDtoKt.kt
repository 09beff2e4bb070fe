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
    val data = this.data ?: error("Edit profile payload is missing")

    // childIndex turns the 1-based child value into a 0-based index, floored at 0 (3 -> 2, 0 ->
    // 0). marriageStatusIndex is clamped to 0..2 (1 -> 0, 5 -> 2). A height of zero or less
    // becomes null. Blank birthdayStrAlt or residenceNationAlt fall back to birthday or
    // countryCode. Gender stays editable only while unset. The birthday locks when the flag is 1,
    // and ebirthdayRaw is read when eBirthdayRaw is 0.
    // The basic form's education is the education summary; its income is the label of the answer's
    // income option that holds incomeRange.
    return EditableProfile(
        nameAndAge = data.nameAndAge.orEmpty(),
        basicSummary = data.ghlTagArr.orEmpty(),
        introduction = data.introduction.orEmpty(),
        workSummary = data.coiArr.orEmpty(),
        educationSummary = data.eduSchArr.orEmpty(),
        assetsSummary = data.assets.orEmpty(),
        childIndex = (data.child - 1).coerceAtLeast(0),
        childText = data.childStr.orEmpty(),
        hobbies = data.hobbyArr.splitCommaList(),
        religions = data.religionArr.splitCommaList(),
        languages = data.languageArr.splitCommaList(),
        familyBackground = data.familyBg.orEmpty(),
        wantToTalk = data.wantTalk.orEmpty(),
        photos = data.headArr.orEmpty().map { photo ->
            EditableProfilePhoto(
                url = photo.url.orEmpty(),
                pictureId = photo.picId,
                serialNumber = photo.serialNo,
                isAvatar = photo.avatar,
            )
        },
        basicData = EditableBasicProfile(
            nickname = data.nick.orEmpty(),
            gender = data.gender.orEmpty(),
            birthday = data.birthdayStr.orEmpty().ifBlank { data.birthday.orEmpty() },
            height = data.height.takeIf { it > 0 },
            marriageIndex = (data.marriage - 1).coerceIn(0, 2),
            city = data.cityName.orEmpty(),
            countryCode = data.residenceNation.ifBlank { data.countryCode },
            permanentCountryName = data.registerNationName.orEmpty(),
            residenceCountryName = data.residenceNationName.orEmpty(),
            canEditGender = data.gender.isNullOrBlank(),
            canEditBirthday = (data.eBirthday.takeIf { it != 0 } ?: data.ebirthday) != 1,
            education = data.eduSchArr.orEmpty(),
            income = data.incomeRangeList.orEmpty().firstOrNull { it.index == data.incomeRange }?.displayLabel().orEmpty(),
        ),
        workData = EditableWorkProfile(
            company = data.company.orEmpty(),
            occupation = data.occupation.orEmpty(),
            incomeRange = data.incomeRange,
        ),
        educationData = EditableEducationProfile(
            school = data.school.orEmpty(),
            education = data.education,
        ),
    )
}

fun ProfileLocationResponseDto.toLocationModel(): ProfileLocation {
    val data = this.data ?: error("Profile location payload is missing")
    return ProfileLocation(
        countryCode = data.countryCode,
        countryName = data.countryName.orEmpty(),
        city = data.city.orEmpty(),
    )
}

fun WorkIncomeOptionsResponseDto.toWorkIncomeOptionModels(): List<WorkIncomeOption> {
    val payload = map ?: error("Work income options payload is missing")
    // Label order is valueField, then labelField, then nameField. Options without a non-blank
    // label are dropped, and a null list gives no options.
    return payload.incomeRangeList.mapNotNull { option ->
        val label = option.displayLabel()
        if (!label.isNullOrBlank()) {
            WorkIncomeOption(index = option.index, label = label)
        } else {
            null
        }
    }
}

private fun WorkIncomeOptionDto.displayLabel(): String? = value ?: label ?: name

/**
 * Null gives an empty list, and " a, ,b " gives ["a", "b"].
 */
private fun String?.splitCommaList(): List<String> =
    this.orEmpty()
        .split(',')
        .mapNotNull { item ->
            item.trim().takeIf { it.isNotEmpty() }
        }
