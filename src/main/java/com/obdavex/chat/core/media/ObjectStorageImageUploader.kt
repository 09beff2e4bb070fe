/*
 * Uploads a local image to object storage in two steps: a signature request through
 * ApiCallExecutor yields an upload descriptor, then the prepared JPEG bytes are posted as a
 * multipart form to the descriptor's host along with its signed fields. upload maps every outcome
 * to an ApiResult, while uploadSignedImage only throws. On success the caller gets the
 * descriptor's fileId and url.
 */
package com.obdavex.chat.core.media

import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.NetworkQualifier
import javax.inject.Inject
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import kotlinx.serialization.json.Json

class ObjectStorageImageUploader @Inject constructor(
    @param:NetworkQualifier private val client: OkHttpClient,
    private val api: ObjectStorageApi,
    private val executor: ApiCallExecutor,
    private val json: Json,
    private val imagePreparer: ImageUploadPreparer,
) {
    companion object {
        /**
         * Caps how many characters of the response body are written to the debug log.
         */
        private const val RESPONSE_LOG_LIMIT = 1200
        private const val HTTP_OK = 200
        /**
         * Error code placed on failures that the storage callback rejected; the rejection reason
         * travels as the message.
         */
        private const val REJECTED_ERROR_CODE = 0
        val jpegMediaType = "image/jpeg".toMediaType()
    }

    suspend fun upload(
        source: String,
        type: ObjectStorageUploadType,
        serialNumber: Int? = null,
        fromWhere: String? = null,
    ): ApiResult<ObjectStorageUploadedImage> {
        val result = executor.executeRequest {
            api.fetchSignature(type = type.code, serialNo = serialNumber, fromWhere = fromWhere)
        }
        // A failed signature call is returned unchanged, so errors from this step keep the
        // executor's own ApiError.
        return when (result) {
            is ApiResult.Failure -> result
            is ApiResult.Success -> {
                // If no descriptor can be built from the signature data, upload returns
                // InvalidResponse at once, before any image work starts.
                val upload = runCatching { result.data.toObjectStorageUpload() }.getOrElse {
                    return ApiResult.Failure(ApiError.InvalidResponse)
                }
                try {
                    uploadSignedImage(source, upload)
                    ApiResult.Success(
                        ObjectStorageUploadedImage(
                            fileId = upload.fileId,
                            url = upload.url,
                        ),
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so that a cancelled coroutine is not reported as an
                    // upload failure.
                    throw e
                } catch (e: ObjectStorageUploadRejectedException) {
                    ApiResult.Failure(ApiError.Failure(REJECTED_ERROR_CODE, message = e.reason))
                } catch (e: Throwable) {
                    // Any other error from the upload, including I/O, a non-200 status or a failed
                    // require, becomes Unknown carrying the cause.
                    ApiResult.Failure(ApiError.Unknown(e))
                }
            }
        }
    }

    private suspend fun uploadSignedImage(
        source: String,
        upload: ObjectStorageUpload,
    ) {
        withContext(Dispatchers.IO) {
            try {
                // A blank host or fileId throws IllegalArgumentException here, which the outer
                // catch logs and upload turns into Unknown.
                require(upload.host.isNotBlank() && upload.fileId.isNotBlank())
                AppLogger.debug("OSS image preparation started fileId=${upload.fileId}")
                // Image preparation runs on Default, while the blocking network call below stays
                // on IO.
                val imageBytes = withContext(Dispatchers.Default) {
                    imagePreparer.prepareImageBytes(source)
                }
                AppLogger.debug("OSS image preparation completed fileId=${upload.fileId} bytes=${imageBytes.size}")
                val body = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        // Signed fields go first, and any pair with a blank key or value is
                        // skipped; the file part is then appended last as image.jpg.
                        upload.fields.forEach { (key, value) ->
                            if (key.isNotBlank() && value.isNotBlank()) {
                                addFormDataPart(key, value)
                            }
                        }
                    }
                    .addFormDataPart(
                        "file",
                        "image.jpg",
                        imageBytes.toRequestBody(jpegMediaType),
                    )
                    .build()
                val request = Request.Builder()
                    .url(upload.host)
                    .post(body)
                    .build()
                AppLogger.debug(
                    "OSS image upload started fileId=${upload.fileId} host=${request.url.host} " +
                        "formFields=${upload.fields.keys.toList()}",
                )
                // execute blocks this IO thread, and use closes the response after the body has
                // been read.
                client.newCall(request).execute().use { response ->
                    val responseText = response.body?.string().orEmpty()
                    AppLogger.debug(
                        "OSS image upload completed fileId=${upload.fileId} status=${response.code} " +
                            "body=${responseText.take(RESPONSE_LOG_LIMIT)}",
                    )
                    // Only status 200 reaches parsing; for example, a 403 throws an IOException
                    // that carries the code.
                    if (response.code != HTTP_OK) throw IOException("Object storage upload failed (${response.code})")
                    // The parsed callback body decides the outcome: Rejected carries its reason up
                    // to upload, and Invalid becomes an IOException.
                    when (val result = json.parseUploadResponse(responseText)) {
                        UploadResult.Success -> Unit
                        is UploadResult.Rejected -> throw ObjectStorageUploadRejectedException(result.reason)
                        UploadResult.Invalid -> throw IOException("Unable to read object storage callback response")
                    }
                }
            } catch (e: Throwable) {
                // Every error is logged with the fileId and rethrown unchanged so that upload can
                // map it.
                AppLogger.error("OSS image upload failed fileId=${upload.fileId}: ${e.message.orEmpty()}", e)
                throw e
            }
        }
    }
}
