/*
 * Uploads a comment image through the shared object-storage uploader with the Comment upload type
 * and reduces the uploaded result to a pair of file id and URL.
 */
package com.obdavex.chat.feature.pulse.data

import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.media.ObjectStorageUploadType
import javax.inject.Inject
import com.obdavex.chat.core.network.ApiResult

class AndroidPulseCommentImageUploader @Inject constructor(
    private val imageUploader: ObjectStorageImageUploader,
) : CommentImageUploader {
    /**
     * The pair holds the file id first and the URL second, so callers have to read them in that
     * order.
     */
    override suspend fun uploadImage(source: String): ApiResult<Pair<String, String>> {
        return imageUploader
            .upload(
                source = source,
                type = ObjectStorageUploadType.Comment,
            )
            .map { uploaded -> uploaded.fileId to uploaded.url }
    }
}
