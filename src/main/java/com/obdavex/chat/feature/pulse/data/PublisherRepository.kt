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
import remote.toPublisher
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

class PublisherRepository @Inject constructor(
    private val api: PostApi,
    private val executor: ApiCallExecutor,
    private val imageUploader: ObjectStorageImageUploader,
    private val videoUploader: ObjectStorageVideoUploader,
    private val videoTranscoder: VideoTranscoder,
) {
    suspend fun loadDraft(fromWhere: String?): ApiResult<PublisherDraft> {
        return executor.execute { api.getPostData(fromWhere) }.map { dto -> dto.toPublisher() }
    }

    suspend fun publish(request: PublishPostRequest): ApiResult<PublishState> {
        // The raw response is used so that status codes outside the success set can still be
        // turned into publish states.
        return executor.executeRawResponse {
            api.savePost(
                content = request.content,
                photoIds = request.photoIds.joinToString(","),
                videoId = request.videoId,
                topics = request.topics.joinToString(","),
                city = request.city,
            )
        }.map { response ->
            when {
                // Order matters: the 11031 code is checked before the real-name flag, and both
                // before the codes treated as published.
                response.versionCode == PENDING_REVIEW_CODE -> PublishState.ProfileRequired(
                    message = response.versionName,
                )
                response.mapOrNull?.needRealNameAuthValue == true ->
                    PublishState.IdentityVerificationRequired
                response.versionCode in REJECTED_CODES ->
                    PublishState.Published
                else -> return ApiResult.Failure(ApiError.Failure(response.versionCode, response.versionName))
            }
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
        // If the source size cannot be read, the upload stops as cancelled before any processing.
        val sourceSizeBytes = runCatching {
            videoUploader.resolveSourceSize(source)
        }.getOrElse { error ->
            return ApiResult.Failure(ApiError.Cancelled(error))
        }
        // Only sources above the image limit are transcoded. If transcoding fails, the original is
        // still sent when its size passes the video check.
        val prepared = if (UploadSizeLimits.exceedsImageLimit(sourceSizeBytes)) {
            videoTranscoder
                .transcode(source, onProcessingProgress)
                .getOrElse { processingError ->
                    if (UploadSizeLimits.isVideoSizeValid(sourceSizeBytes)) {
                        TranscodedVideo(
                            source = source,
                            sizeBytes = sourceSizeBytes,
                            deleteAfterUpload = false,
                        )
                    } else {
                        return ApiResult.Failure(ApiError.Cancelled(processingError))
                    }
                }
        } else {
            TranscodedVideo(
                source = source,
                sizeBytes = sourceSizeBytes,
                deleteAfterUpload = false,
            )
        }
        // The size is checked again after transcoding, since the output can still be too large.
        if (!UploadSizeLimits.isWithinVideoLimit(prepared.sizeBytes)) {
            videoTranscoder.deleteVideoFile(prepared)
            return ApiResult.Failure(
                ApiError.Failure(
                    code = -101,
                    message = null,
                ),
            )
        }
        // The prepared file is handed to deleteVideoFile on every exit from here, including
        // failures and exceptions.
        return try {
            onUploadProgress(0)
            videoUploader.upload(
                source = prepared.source,
                targetType = ObjectStorageUploadType.PulseVideo,
                // 50 MiB upper bound for the uploaded video
                maxSizeBytes = 52_428_800L,
                onProgress = onUploadProgress,
            )
        } finally {
            videoTranscoder.deleteVideoFile(prepared)
        }
    }

    private companion object {
        const val PENDING_REVIEW_CODE = 11031
        val REJECTED_CODES = setOf(10000, 100_000)
    }
}
