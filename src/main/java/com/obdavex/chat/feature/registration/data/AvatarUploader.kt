package com.obdavex.chat.feature.registration.data

import com.obdavex.chat.core.network.ApiResult

interface AvatarUploader {
    /**
     * Suspending call that yields the uploaded avatar's URL.
     */
    suspend fun uploadAvatar(localFilePath: String): ApiResult<String>
}
