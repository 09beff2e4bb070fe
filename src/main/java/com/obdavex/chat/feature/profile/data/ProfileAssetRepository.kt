/*
 * Wraps the profile asset API so that callers get ApiResult values for loading assets, house
 * defaults and countries, and for saving or deleting houses and cars. Load calls run through the
 * executor and then map the raw payload, and runSafely turns exceptions from that mapping into
 * failures. Saves first upload every picture through the image uploader and then send the file ids
 * as one comma-joined string, so no save request is made if any upload fails.
 */
package com.obdavex.chat.feature.profile.data

import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.media.ObjectStorageUploadType
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.feature.profile.model.ProfileAssetType
import javax.inject.Inject
import app.profile.AssetCountry
import app.profile.HouseDefaults
import app.profile.ProfileAssets
import profile.data.remote.ProfileAssetApi
import profile.data.remote.toAssetList
import profile.data.remote.toAssets
import profile.data.remote.toHouseDefaults
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

class ProfileAssetRepository @Inject constructor(
    private val api: ProfileAssetApi,
    private val executor: ApiCallExecutor,
    private val imageUploader: ObjectStorageImageUploader,
) {
    /**
     * Transport failures are returned unchanged. Only a Success payload is mapped, and a throw
     * inside toAssets becomes ApiError.Unknown instead of escaping.
     */
    suspend fun loadAssets(): ApiResult<ProfileAssets> =
        when (val result = executor.executeRaw { api.assets(emptyMap()) }) {
            is ApiResult.Success -> runSafely { result.data.toAssets() }
            is ApiResult.Failure -> result
        }

    suspend fun loadHouseDefaults(): ApiResult<HouseDefaults> =
        when (val result = executor.executeRaw { api.getHouseIndex() }) {
            is ApiResult.Success -> runSafely { result.data.toHouseDefaults() }
            is ApiResult.Failure -> result
        }

    suspend fun loadCountries(): ApiResult<List<AssetCountry>> =
        when (val result = executor.executeRaw { api.countries("register") }) {
            is ApiResult.Success -> ApiResult.Success(result.data.toAssetList())
            is ApiResult.Failure -> result
        }

    suspend fun saveHouse(
        area: String,
        nation: String,
        city: String,
        pictureSources: List<String>,
    ): ApiResult<Unit> {
        val pictures = uploadPictures(pictureSources, ObjectStorageUploadType.House)
        // The exhaustive whens show that ApiResult has only Success and Failure, so any result
        // that is not Success can be returned as the upload's Failure.
        if (pictures !is ApiResult.Success) return pictures as ApiResult.Failure
        return executor.executeRaw {
            // Ids keep the order of pictureSources, so uploads that return ids a and b are sent as
            // "a,b".
            api.saveHouse(
                area,
                nation,
                city,
                pictures.data.joinToString(","),
            )
        }.asUnitResult()
    }

    suspend fun delete(type: ProfileAssetType, id: String): ApiResult<Unit> {
        // A blank id such as "  " fails at once, without calling the API.
        if (id.isBlank()) return ApiResult.Failure(ApiError.Unknown())
        // The when covers every ProfileAssetType, so a new type will not compile here until it
        // gets its own delete call.
        return when (type) {
            ProfileAssetType.House -> executor.executeRaw { api.deleteHouse(id) }
            ProfileAssetType.Car -> executor.executeRaw { api.deleteCar(id) }
        }.asUnitResult()
    }

    suspend fun saveCar(model: String, pictureSources: List<String>): ApiResult<Unit> {
        val pictures = uploadPictures(pictureSources, ObjectStorageUploadType.Car)
        if (pictures !is ApiResult.Success) return pictures as ApiResult.Failure
        return executor.executeRaw {
            api.saveCar(
                model,
                pictures.data.joinToString(","),
            )
        }.asUnitResult()
    }

    // Uploads each picture in order and stops at the first failed upload.
    private suspend fun uploadPictures(
        sources: List<String>,
        type: ObjectStorageUploadType,
    ): ApiResult<List<String>> {
        // If the second of three uploads fails, its Failure is returned and the first id is
        // dropped. Nothing here removes the file that was already uploaded.
        val uploaded = mutableListOf<String>()
        sources.forEach { source ->
            when (val result = imageUploader.upload(source, type)) {
                is ApiResult.Success -> uploaded += result.data.fileId
                is ApiResult.Failure -> return result
            }
        }
        return ApiResult.Success(uploaded)
    }

    // Any exception thrown while mapping becomes an unknown error.
    inline fun <T> runSafely(block: () -> T): ApiResult<T> =
        try {
            ApiResult.Success(block())
        } catch (_: Throwable) {
            // The caught exception is discarded, so callers cannot tell which mapping step failed.
            ApiResult.Failure(ApiError.Unknown())
        }
}
