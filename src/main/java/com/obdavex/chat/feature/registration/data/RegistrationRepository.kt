/*
 * Wraps the registration endpoints and turns raw API results into the app's model types. Every API
 * request goes through executor.executeRaw: a Failure is passed on unchanged, and a Success is
 * unwrapped from its map payload and converted. The single-field profile updates share the private
 * update helper, which sends a type code with one value and discards the response body. Setting
 * the resident country is chained with loading the income options. Avatar upload is handed to the
 * injected uploader without any API call here.
 */
package com.obdavex.chat.feature.registration.data

import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.registration.data.remote.IncomeOptionDto
import registration.data.remote.RegistrationApi
import registration.data.remote.RegistrationInfoPayloadDto
import registration.data.remote.RegistrationUpdateResponseDto
import registration.model.IncomeOption
import registration.model.RegistrationCountry
import registration.model.RegistrationIncomeOptions
import registration.model.RegistrationProfile
import javax.inject.Inject

class RegistrationRepository @Inject constructor(
    private val api: RegistrationApi,
    private val executor: ApiCallExecutor,
    private val avatarUploader: AvatarUploader
) {

    suspend fun loadProfile(): ApiResult<RegistrationProfile> {
        val result = executor.executeRaw { api.getProfile() }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // A null map counts as a malformed response, so callers get a Failure instead of a
                // profile filled only with defaults.
                val payload = result.data.map
                if (payload != null) {
                    ApiResult.Success(payload.toRegistrationProfile())
                } else {
                    ApiResult.Failure(ApiError.InvalidResponse)
                }
            }
        }
    }

    /**
     * The fromWhere string goes to the countries request as is and defaults to "register".
     */
    suspend fun countries(fromWhere: String = "register"): ApiResult<List<RegistrationCountry>> {
        val result = executor.executeRaw { api.getCountries(fromWhere) }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(
                result.data.map?.countryCode.orEmpty().mapNotNull { item ->
                    val code = item.code.orEmpty().trim()
                    val name = item.name.orEmpty().trim()
                    // Entries whose code or name is blank after trimming are dropped; for example,
                    // code " " is skipped. A null map or list produces an empty list that is still
                    // a Success.
                    if (code.isEmpty() || name.isEmpty()) null else RegistrationCountry(code = code, name = name)
                }
            )
        }
    }

    private suspend fun loadIncomeOptions(): ApiResult<RegistrationIncomeOptions> {
        val result = executor.executeRaw { api.getIncomeOptions() }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                val payload = result.data.map
                // Options that fail toIncomeOption are removed before the emptiness check.
                val options = payload?.incomeRangeList?.mapNotNull { it.toIncomeOption() }.orEmpty()
                // An empty option list is a Failure even when the payload exists, so callers never
                // receive a Success with nothing to choose from.
                if (payload == null || options.isEmpty()) {
                    ApiResult.Failure(ApiError.InvalidResponse)
                } else {
                    ApiResult.Success(
                        RegistrationIncomeOptions(
                            options = options,
                            unit = payload.unit.orEmpty()
                        )
                    )
                }
            }
        }
    }

    suspend fun updateNickname(nickname: String): ApiResult<Unit> =
        update {
            // Only the nickname is trimmed; other values are sent as given.
            api.updateInfo(type = TYPE_NICKNAME, nickname = nickname.trim())
        }

    suspend fun updateResidentCountry(countryCode: String): ApiResult<Unit> =
        update {
            api.updateInfo(type = TYPE_RESIDENT_COUNTRY, residentNation = countryCode)
        }

    suspend fun updateResidentCountryAndLoadIncomeOptions(countryCode: String): ApiResult<RegistrationIncomeOptions> {
        // The options are fetched only after the country update succeeds; if the update fails, its
        // Failure is returned and loadIncomeOptions is never called.
        val updateResult = updateResidentCountry(countryCode)
        if (updateResult is ApiResult.Failure) {
            return updateResult
        }
        return loadIncomeOptions()
    }

    suspend fun updateGender(gender: String): ApiResult<Unit> =
        update {
            api.updateInfo(type = TYPE_GENDER, gender = gender)
        }

    suspend fun updateBirthday(birthday: String): ApiResult<Unit> =
        update {
            api.updateInfo(type = TYPE_BIRTHDAY, birthday = birthday)
        }

    suspend fun updateHeight(height: Int): ApiResult<Unit> =
        update {
            api.updateInfo(type = TYPE_HEIGHT, height = height)
        }

    suspend fun updateEducation(education: Int): ApiResult<Unit> =
        update {
            api.updateInfo(type = TYPE_EDUCATION, education = education)
        }

    suspend fun updateMarriage(marriage: Int): ApiResult<Unit> =
        update {
            api.updateInfo(type = TYPE_MARRIAGE, marriage = marriage)
        }

    suspend fun completeProfile(profile: RegistrationProfile, incomeRange: Int): ApiResult<Unit> =
        update {
            api.updateInfo(
                type = TYPE_COMPLETE_PROFILE,
                nickname = profile.nickname.trim(),
                gender = profile.gender,
                birthday = profile.birthday,
                residentNation = profile.residentNation,
                height = profile.height,
                education = profile.education,
                marriage = profile.marriage,
                incomeRange = incomeRange
            )
        }

    // Runs an update request and drops the response body on success.
    private suspend fun update(request: suspend () -> RegistrationUpdateResponseDto): ApiResult<Unit> {
        // The lambda runs inside executeRaw, so each update goes through the executor exactly like
        // the direct API calls above.
        val result = executor.executeRaw { request() }
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(Unit)
        }
    }

    /**
     * The return type is whatever the uploader returns; this method adds no mapping.
     */
    suspend fun uploadAvatar(filePath: String) = avatarUploader.uploadAvatar(filePath)

    companion object {
        // Values of the "type" field sent with an info update.
        const val TYPE_NICKNAME = 1
        const val TYPE_GENDER = 2
        const val TYPE_BIRTHDAY = 3
        const val TYPE_HEIGHT = 4
        const val TYPE_RESIDENT_COUNTRY = 5
        const val TYPE_EDUCATION = 8
        const val TYPE_MARRIAGE = 9
        const val TYPE_COMPLETE_PROFILE = 11

        // These fallbacks fill profile fields that are missing or out of range in the server
        // payload; see toRegistrationProfile.
        const val DEFAULT_BIRTHDAY = "1998/1/1"
        const val DEFAULT_HEIGHT = 160
        const val DEFAULT_EDUCATION = 4
        const val DEFAULT_MARRIAGE = 1
    }
}

private fun IncomeOptionDto.toIncomeOption(): IncomeOption? {
    // The first non-null field wins, even if it is blank. If value is "" and label is "High",
    // resolvedValue is "" and the option is dropped, so label is not used.
    val resolvedValue = value ?: label ?: name
    return if (resolvedValue.isNullOrBlank()) {
        null
    } else {
        IncomeOption(index = index, label = resolvedValue)
    }
}

private fun RegistrationInfoPayloadDto.toRegistrationProfile(): RegistrationProfile {
    return RegistrationProfile(
        nickname = nick.orEmpty(),
        gender = gender.orEmpty(),
        birthday = birthday.orEmpty().ifBlank { RegistrationRepository.DEFAULT_BIRTHDAY },
        height = height?.takeIf { it > 0 } ?: RegistrationRepository.DEFAULT_HEIGHT,
        education = education ?: RegistrationRepository.DEFAULT_EDUCATION,
        marriage = marriage?.takeIf { it > 0 } ?: RegistrationRepository.DEFAULT_MARRIAGE,
        incomeRange = incomeRange,
        incomeOptions = incomeRangeList.mapNotNull { it.toIncomeOption() },
        incomeUnit = unit.orEmpty(),
        residentNation = residentNation.orEmpty(),
        residentNationName = residentNationName.orEmpty()
    )
}
