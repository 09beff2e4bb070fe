/*
 * Uploads a registration avatar from a local file through the shared object-storage image uploader
 * and returns only the URL of the stored image.
 */
package com.obdavex.chat.feature.registration.data

import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.media.ObjectStorageUploadType
import javax.inject.Inject
import com.obdavex.chat.core.network.ApiResult

class AndroidRegistrationAvatarUploader @Inject constructor(
    private val imageUploader: ObjectStorageImageUploader,
) : AvatarUploader {
    /**
     * On success the result is rebuilt around the upload's data.url, and on failure the uploader's
     * own Failure is passed back unchanged.
     */
    override suspend fun uploadAvatar(localFilePath: String): ApiResult<String> {
        return when (
            val result = imageUploader.upload(
                localFilePath,
                ObjectStorageUploadType.Avatar,
                UPLOAD_INDEX,
                fromWhere = REGISTRATION_TAG,
            )
        ) {
            is ApiResult.Success -> ApiResult.Success(result.data.url)
            is ApiResult.Failure -> result
        }
    }

    private companion object {
        // Fixed value passed to the uploader for registration avatars.
        const val UPLOAD_INDEX = 0
        const val REGISTRATION_TAG = "register"
    }
}
