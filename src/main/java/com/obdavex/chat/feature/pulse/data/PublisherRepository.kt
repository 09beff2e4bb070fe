/*
 * Loads post drafts, publishes posts and uploads the photos and videos for them through object
 * storage. publish sends the request fields to the post API, joining photo ids and topics into
 * comma-separated strings, and turns the response code into a PublishState or a failure.
 * uploadVideo reads the source size and transcodes large sources. It falls back to the original
 * file when transcoding fails but the size is still valid, checks the prepared size against the
 * upload limit, and passes the prepared file to deleteVideoFile on every exit after preparation.
 */
package com.obdavex.chat.feature.pulse.data

import com.obdavex.chat.core.media.ObjectStorageImageUploader
import com.obdavex.chat.core.media.ObjectStorageUploadType
import com.obdavex.chat.core.media.ObjectStorageUploadedImage
import com.obdavex.chat.core.media.ObjectStorageUploadedVideo
import com.obdavex.chat.core.media.ObjectStorageVideoUploader
import com.obdavex.chat.core.media.TranscodedVideo
import com.obdavex.chat.core.media.VideoTranscoder
import com.obdavex.chat.core.network.ApiCallExecutor
import javax.inject.Inject
import app.pulse.PublishPostRequest
import app.pulse.PublishState
import app.pulse.PublisherDraft
import pulse.data.remote.PostApi
import pulse.data.remote.toPublisher
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

class PublisherRepository @Inject constructor(
    private val api: PostApi,
    private val executor: ApiCallExecutor,
    private val imageUploader: ObjectStorageImageUploader,
    private val videoUploader: ObjectStorageVideoUploader,
    private val videoTranscoder: VideoTranscoder,
) {
    /**
     * fromWhere is passed to getPostData as given, and the returned DTO is converted with
     * toPublisher.
     */
    suspend fun loadDraft(fromWhere: String?): ApiResult<PublisherDraft> {
        return executor.executeRaw { api.getPostData(fromWhere) }.map { dto -> dto.toPublisher() }
    }

    /**
     * The response is checked in order: code 11031, then the needRealNameAuth flag, then codes
     * 10000 or 100000. Because of that order, a 10000 response that also sets needRealNameAuth
     * yields IdentityVerificationRequired, not Published.
     */
    suspend fun publish(request: PublishPostRequest): ApiResult<PublishState> {
        return executor.executeRawResponse {
            api.savePost(
                request.content,
                request.photoIds.joinToString(","),
                request.videoId,
                request.topics.joinToString(","),
                request.city,
            )
        }.flatMap { response ->
            ApiResult.Success(when {
                response.code == PENDING_REVIEW_CODE -> PublishState.ProfileRequired(
                    message = response.error,
                )
                response.map?.needRealNameAuth == true ->
                    PublishState.IdentityVerificationRequired
                // The else branch returns from publish itself, so any other code ends as a Failure
                // carrying the response code and error text.
                response.code in REJECTED_CODES ->
                    PublishState.Published
                else -> return ApiResult.Failure(ApiError.Failure(response.code, response.error))
            })
        }
    }

    suspend fun uploadPhoto(source: String): ApiResult<ObjectStorageUploadedImage> {
        return imageUploader.upload(source, ObjectStorageUploadType.PulsePhoto)
    }

    suspend fun uploadVideo(
        source: String,
        onProcessingProgress: (Int) -> Unit,
        onUploadProgress: (Int) -> Unit,
    ): ApiResult<ObjectStorageUploadedVideo> {
        // An exception thrown while reading the source size ends the upload with an Unknown error
        // before any transcoding.
        val sourceSizeBytes = runCatching {
            videoUploader.resolveSourceFileSize(source)
        }.getOrElse { error ->
            return ApiResult.Failure(ApiError.Unknown(error))
        }
        // Transcoding runs only when exceedsImageLimit holds for the source size. Otherwise the
        // original file is used as a non-temporary TranscodedVideo.
        val prepared = if (UploadSizeLimits.INSTANCE.exceedsImageLimit(sourceSizeBytes)) {
            videoTranscoder
                .transcode(source, onProcessingProgress)
                .getOrElse { processingError ->
                    if (UploadSizeLimits.INSTANCE.isVideoSizeValid(sourceSizeBytes)) {
                        // When transcoding fails but isVideoSizeValid accepts the original size,
                        // the untouched source is uploaded instead.
                        TranscodedVideo(
                            source = source,
                            sizeBytes = sourceSizeBytes,
                            isTemporary = false,
                        )
                    } else {
                        // Otherwise the transcoding error is returned and nothing is uploaded.
                        return ApiResult.Failure(ApiError.Unknown(processingError))
                    }
                }
        } else {
            TranscodedVideo(
                source = source,
                sizeBytes = sourceSizeBytes,
                isTemporary = false,
            )
        }
        // Both original and transcoded files face this check. On failure the prepared file goes to
        // deleteVideoFile and code -101 is returned with no message.
        if (!UploadSizeLimits.INSTANCE.isUploadSizeValid(prepared.sizeBytes)) {
            videoTranscoder.deleteVideoFile(prepared)
            return ApiResult.Failure(
                ApiError.Failure(
                    code = -101,
                    message = null,
                ),
            )
        }
        return try {
            // Upload progress is reported as 0 once any processing progress is done, before the
            // first byte is sent.
            onUploadProgress(0)
            videoUploader.upload(
                source = prepared.source,
                type = ObjectStorageUploadType.PulseVideo,
                // 50 MiB upper bound for the uploaded video
                maximumBytes = 52_428_800L,
                onProgress = onUploadProgress,
            )
        } finally {
            // Runs whether the upload succeeds, fails or throws, including coroutine cancellation.
            videoTranscoder.deleteVideoFile(prepared)
        }
    }

    private companion object {
        /**
         * A response with this code yields ProfileRequired, carrying the server's error text as
         * its message.
         */
        const val PENDING_REVIEW_CODE = 11031
        /**
         * Codes in this set map to PublishState.Published.
         */
        val REJECTED_CODES = setOf(10000, 100_000)
    }
}
