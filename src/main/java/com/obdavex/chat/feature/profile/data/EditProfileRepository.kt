/*
 * Connects profile editing to the remote user-info API and to object storage image upload. Reads
 * go through executor.executeRaw: a Failure is passed back unchanged, and Success data is mapped
 * to app profile models, mostly inside safeCall so that a mapping exception becomes
 * Failure(InvalidResponse). Writes send the edited fields, usually with a fixed number that
 * differs per endpoint, and return ApiResult<Unit>. Photo uploads run one at a time through the
 * image uploader and stop at the first failure. The class keeps no state between calls beyond its
 * three injected collaborators.
 */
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
import profile.data.remote.toOptionList
import profile.data.remote.toLocationModel
import profile.data.remote.toWorkIncomeOptionModels

class EditProfileRepository @Inject constructor(
    private val api: UserInfoApi,
    private val executor: ApiCallExecutor,
    private val imageUploader: ObjectStorageImageUploader,
) {
    /**
     * The raw user info is mapped only after a successful call, and safeCall turns any exception
     * from toEditProfileModel into Failure(InvalidResponse).
     */
    suspend fun loadProfile(): ApiResult<EditableProfile> =
        when (val result = executor.executeRaw { api.getUserInfo() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> safeCall {
                result.data.toEditProfileModel()
            }
        }

    suspend fun loadOptions(type: EditProfileDetailType): ApiResult<List<String>> {
        // Picks the tag group number to request from the detail type.
        val bus = when (type) {
            EditProfileDetailType.Hobby -> 40
            EditProfileDetailType.Religion -> 46
            EditProfileDetailType.Language -> 45
            // Child has no remote options here, so it returns an empty list without making a
            // request.
            EditProfileDetailType.Child -> return ApiResult.Success(emptyList())
        }
        // The mapping here is not wrapped in safeCall, so an exception from toOptionList reaches
        // the caller instead of becoming a Failure.
        return when (val result = executor.executeRaw { api.getAllTagByBus(bus) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> ApiResult.Success(result.data.toOptionList())
        }
    }

    suspend fun loadWorkIncomeOptions(): ApiResult<List<WorkIncomeOption>> {
        return when (val result = executor.executeRaw { api.getIncomeRangeInfo() }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> safeCall {
                result.data.toWorkIncomeOptionModels()
            }
        }
    }

    /**
     * Both coordinates are nullable and are passed through as given. The mapped location is
     * wrapped by safeCall in the same way as in loadProfile.
     */
    suspend fun resolveLocation(latitude: Double?, longitude: Double?): ApiResult<ProfileLocation> {
        return when (val result = executor.executeRaw { api.location(latitude, longitude) }) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> safeCall {
                result.data.toLocationModel()
            }
        }
    }

    /**
     * Like the other update methods, this sends its payload with a fixed number and reduces the
     * response to ApiResult<Unit>, so callers only learn whether the call succeeded.
     */
    suspend fun updateIntroduction(introduction: String): ApiResult<Unit> = executor.executeRaw {
        api.updateIntroduction(introduction, 16)
    }.asUnitResult()

    suspend fun deletePhoto(fileId: String): ApiResult<Unit> {
        // A blank id, such as "   ", fails with InvalidResponse before any request is made.
        if (fileId.isBlank()) {
            return ApiResult.Failure(ApiError.InvalidResponse)
        }
        return executor.executeRaw { api.deletePhoto(fileId, 0) }.asUnitResult()
    }

    suspend fun updateBasicData(profile: EditableBasicProfile): ApiResult<Unit> = executor.executeRaw {
        // marriageIndex is shifted up by one, so a selected index of 0 is sent as 1 and index 2 is
        // sent as 3.
        api.updateBasicData(
            profile.nickname,
            profile.gender,
            profile.birthday,
            profile.height,
            profile.city,
            profile.countryCode,
            profile.latitude,
            profile.longitude,
            profile.marriageIndex + 1,
            19,
        )
    }.asUnitResult()

    suspend fun updateEducation(profile: EditableEducationProfile): ApiResult<Unit> = executor.executeRaw {
        api.updateEducation(
            profile.school,
            profile.education,
            21,
        )
    }.asUnitResult()

    suspend fun updateFamilyBackground(value: String): ApiResult<Unit> = executor.executeRaw {
        api.updateFamilyBackground(value, 17)
    }.asUnitResult()

    suspend fun updateChild(childIndex: Int): ApiResult<Unit> = executor.executeRaw {
        // This uses the same one-up shift as the marriage index, so childIndex 0 is sent as 1.
        api.updateChild(childIndex + 1, 9)
    }.asUnitResult()

    suspend fun updateWork(profile: EditableWorkProfile): ApiResult<Unit> = executor.executeRaw {
        api.updateWork(
            profile.company,
            profile.occupation,
            profile.incomeRange,
            20,
        )
    }.asUnitResult()

    suspend fun updateTags(
        type: EditProfileDetailType,
        selected: List<String>,
    ): ApiResult<Unit> {
        // The whole selection is sent as one comma-joined string; for example, ["Chess", "Hiking"]
        // becomes "Chess,Hiking".
        val tags = selected.joinToString(",")
        val result = when (type) {
            EditProfileDetailType.Hobby -> executor.executeRaw { api.updateHobbies(tags, 14) }
            EditProfileDetailType.Religion -> executor.executeRaw { api.updateReligions(tags, 13) }
            EditProfileDetailType.Language -> executor.executeRaw { api.updateLanguages(tags, 12) }
            // Child has no tag endpoint here, so it returns Failure(Unknown) without a request,
            // even though the joined string was already built.
            EditProfileDetailType.Child -> return ApiResult.Failure(ApiError.Unknown())
        }
        return result.asUnitResult()
    }

    suspend fun updateWantToTalk(value: String): ApiResult<Unit> = executor.executeRaw {
        api.updateWantToTalk(value, 18)
    }.asUnitResult()

    suspend fun saveCustomHobby(name: String): ApiResult<Unit> = executor.executeRaw {
        // This sends 40, the same number that loadOptions requests for Hobby.
        api.saveCustomHobby(name, 40)
    }.asUnitResult()

    suspend fun uploadPhotos(
        sources: List<String>,
        firstSerialNumber: Int,
        isAvatar: Boolean,
    ): ApiResult<String?> {
        // Every source is uploaded, so an empty list uploads nothing and returns Success(null).
        val uploadSources = sources
        // Only the URL of the last avatar upload is kept; with two avatar sources, the second
        // one's URL is returned.
        var uploadedAvatarUrl: String? = null
        uploadSources.forEachIndexed { index, source ->
            val type = if (isAvatar) ObjectStorageUploadType.Avatar else ObjectStorageUploadType.ProfilePhoto
            // Serial numbers count up from firstSerialNumber, so a value of 3 with three sources
            // gives 3, 4 and 5. Uploads run one after another, and a failure returns at once,
            // leaving earlier uploads in place and skipping the later ones.
            when (val result = imageUploader.upload(
                source = source,
                type = type,
                serialNumber = firstSerialNumber + index,
            )) {
                is ApiResult.Failure -> return result
                is ApiResult.Success -> {
                    if (isAvatar) {
                        uploadedAvatarUrl = result.data.url
                    }
                }
            }
        }
        // For profile photos this is always Success(null), because only avatar uploads set a URL.
        return ApiResult.Success(uploadedAvatarUrl)
    }

    /**
     * Any exception thrown by the block, such as one from mapping a response, becomes
     * Failure(InvalidResponse) and its details are dropped. Being inline, the block can call suspend
     * functions when the caller is a suspend function.
     */
    inline fun <T> safeCall(block: () -> T): ApiResult<T> =
        runCatching { block() }.fold(
            onSuccess = { ApiResult.Success(it) },
            onFailure = { ApiResult.Failure(ApiError.InvalidResponse) },
        )
}
