package com.obdavex.chat.feature.profile.data

import app.profile.EditableBasicProfile
import app.profile.EditableEducationProfile
import app.profile.EditableProfile
import app.profile.EditableWorkProfile
import app.profile.ProfileLocation
import app.profile.WorkIncomeOption
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.media.ObjectStorageUploadType
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.profile.model.EditProfileDetailType
import javax.inject.Inject
import profile.data.remote.UserInfoApi
import profile.data.remote.toEditProfileModel
import profile.data.remote.toInfoList
import profile.data.remote.toLocationModel
import profile.data.remote.toWorkIncomeOptionModels

internal class EditProfileRepository @Inject constructor(
    private val api: UserInfoApi,
    private val executor: ApiCallExecutor,
    private val imageUploader: ObjectStorageImageUploader,
) {
    /**
     * Transport failures pass through unchanged, while failures in mapping the response go through
     * safeCall.
     */
    suspend fun loadProfile(): ApiResult<EditableProfile> =
        when (val result = executor.execute { api.getUserInfo() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> safeCall {
                result.data.toEditProfileModel()
            }
        }

    suspend fun loadOptions(type: EditProfileDetailType): ApiResult<List<String>> {
        val bus = when (type) {
            EditProfileDetailType.Hobby -> 40
            EditProfileDetailType.Religion -> 46
            EditProfileDetailType.Language -> 45
            // Child has no remote option list, so it succeeds with an empty list and makes no
            // request.
            EditProfileDetailType.Child -> return ApiResult.Success(emptyList())
        }
        return when (val result = executor.execute { api.getAllTagByBus(bus) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.data.toInfoList())
        }
    }

    suspend fun loadWorkIncomeOptions(): ApiResult<List<WorkIncomeOption>> {
        return when (val result = executor.execute { api.getIncomeRangeInfo() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> safeCall {
                result.data.toWorkIncomeOptionModels()
            }
        }
    }

    suspend fun resolveLocation(latitude: Double?, longitude: Double?): ApiResult<ProfileLocation> {
        return when (val result = executor.execute { api.getPosition(latitude, longitude) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> safeCall {
                result.data.toLocationModel()
            }
        }
    }

    suspend fun updateIntroduction(introduction: String): ApiResult<Unit> = executor.execute {
        api.updateIntroduction(introduction)
    }.mapUnit()

    suspend fun deletePhoto(fileId: String): ApiResult<Unit> {
        // A blank id fails at once and never reaches the API.
        if (fileId.isBlank()) {
            return ApiResult.Failure(ApiError.CloseClicked)
        }
        return executor.execute { api.deletePhoto(fileId) }.mapUnit()
    }

    suspend fun updateBasicData(profile: EditableBasicProfile): ApiResult<Unit> = executor.execute {
        api.updateBasicData(
            nickName = profile.nicknameValue,
            gender = profile.genderValue,
            birthday = profile.birthdayDate,
            heightCm = profile.heightCm,
            locationCity = profile.cityName,
            timeZone = profile.countryCodeValue,
            latitude = profile.latitudeValue,
            longitude = profile.longitudeValue,
            relationshipStatus = profile.marriageIndexValue + 1,
        )
    }.mapUnit()

    suspend fun updateEducation(profile: EditableEducationProfile): ApiResult<Unit> = executor.execute {
        api.updateEducation(
            educationalBackground = profile.schoolName,
            educationLevel = profile.educationLevel,
        )
    }.mapUnit()

    suspend fun updateFamilyBackground(value: String): ApiResult<Unit> = executor.execute {
        api.updateFamilyBackground(familyBackground = value)
    }.mapUnit()

    suspend fun updateChild(childIndex: Int): ApiResult<Unit> = executor.execute {
        // The zero-based index is sent one-based, as with relationshipStatus.
        api.updateChild(hasChildren = childIndex + 1)
    }.mapUnit()

    suspend fun updateWork(profile: EditableWorkProfile): ApiResult<Unit> = executor.execute {
        api.updateWork(
            company = profile.companyValue,
            occupation = profile.occupationValue,
            rangeCode = profile.incomeRangeValue,
        )
    }.mapUnit()

    suspend fun updateTags(
        type: EditProfileDetailType,
        selected: List<String>,
    ): ApiResult<Unit> {
        // The tags are sent comma-joined, and an empty selection sends an empty string.
        val tags = selected.joinToString(",")
        val result = when (type) {
            EditProfileDetailType.Hobby -> executor.execute { api.updateHobbies(tags) }
            EditProfileDetailType.Religion -> executor.execute { api.updateReligions(tags) }
            EditProfileDetailType.Language -> executor.execute { api.updateLanguages(tags) }
            // Child has no tag endpoint, so this fails without a request.
            EditProfileDetailType.Child -> return ApiResult.Failure(ApiError.Cancelled())
        }
        return result.mapUnit()
    }

    suspend fun updateWantToTalk(value: String): ApiResult<Unit> = executor.execute {
        api.updateWantToTalk(wantToTalk = value)
    }.mapUnit()

    suspend fun saveCustomHobby(name: String): ApiResult<Unit> = executor.execute {
        api.saveCustomHobby(hobby = name)
    }.mapUnit()

    suspend fun uploadPhotos(
        sources: List<String>,
        firstSerialNumber: Int,
        isAvatar: Boolean,
    ): ApiResult<String?> {
        // With isAvatar the first source is skipped, so a list of one or zero sources uploads
        // nothing and returns Success(null).
        val uploadSources = if (isAvatar) sources.drop(1) else sources
        var uploadedAvatarUrl: String? = null
        // Uploads run one at a time and stop at the first failure, which is returned as is. Photos
        // uploaded before it are not rolled back.
        uploadSources.forEachIndexed { index, source ->
            val type = if (isAvatar) ObjectStorageUploadType.Avatar else ObjectStorageUploadType.ProfilePhoto
            // Serial numbers follow on from firstSerialNumber. For example, a start of 3 with two
            // sources gives 3 and 4.
            when (val result = imageUploader.upload(
                sourceUri = source,
                type = type,
                photoIndex = firstSerialNumber + index,
            )) {
                is ApiResult.Failure -> return result
                is ApiResult.Success -> {
                    if (isAvatar) {
                        // Each avatar upload overwrites this, so the URL returned is from the last
                        // upload.
                        uploadedAvatarUrl = result.data.readUrl
                    }
                }
            }
        }
        return ApiResult.Success(uploadedAvatarUrl)
    }

    /**
     * Any exception thrown by the block, such as one from mapping a response, becomes
     * Failure(CloseClicked) and its details are dropped. Being inline, the block can call suspend
     * functions when the caller is a suspend function.
     */
    inline fun <T> safeCall(block: () -> T): ApiResult<T> =
        runCatching { block() }.fold(
            onSuccess = { ApiResult.Success(it) },
            onFailure = { ApiResult.Failure(ApiError.CloseClicked) },
        )
}
