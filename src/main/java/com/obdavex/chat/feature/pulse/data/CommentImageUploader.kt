package com.obdavex.chat.feature.pulse.data

import com.obdavex.chat.core.network.ApiResult

/**
 * Suspending upload of a local file; the result pairs the uploaded file id with its URL.
 * The Kotlin form of CommentImageUploader.java, which Kotlin callers can't call as suspending.
 */
interface CommentImageUploader {
    suspend fun uploadImage(localPath: String): ApiResult<Pair<String, String>>
}
