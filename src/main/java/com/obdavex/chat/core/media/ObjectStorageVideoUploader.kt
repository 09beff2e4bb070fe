/*
 * Uploads a local video to object storage in two steps: the backend API first returns a signed
 * upload form, then the file is streamed as a multipart POST straight to the storage host named in
 * that form. upload checks the size limit, fetches and converts the signature, then hands off to
 * uploadSignedVideo. That method builds the form from the signed fields plus a file part whose
 * ContentUriRequestBody reports percent progress while bytes are written. The storage reply is
 * parsed, and a non-200 status, a rejection or an unreadable reply is thrown as an exception that
 * upload turns into an ApiResult failure. The size is read once and used both for the limit check
 * and as the Content-Length.
 */
package com.obdavex.chat.core.media

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.net.toUri
import app.logging.AppLogger
import kotlinx.serialization.json.Json
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.NetworkQualifier
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink

class ObjectStorageVideoUploader @Inject constructor(
    @param:ApplicationContext private val context: Context,
    @param:NetworkQualifier private val client: OkHttpClient,
    private val api: ObjectStorageApi,
    private val executor: ApiCallExecutor,
    private val json: Json
) {
    /**
     * A null maximumBytes disables the limit; with maximumBytes 10_000_000 and a 12_000_000-byte
     * file, it returns ERROR_FILE_TOO_LARGE before any network call.
     */
    suspend fun upload(
        source: String,
        type: ObjectStorageUploadType,
        serialNumber: Int? = null,
        fromWhere: String? = null,
        maximumBytes: Long? = null,
        onProgress: (Int) -> Unit = {}
    ): ApiResult<ObjectStorageUploadedVideo> {
        val uri = source.toUri()
        // This call sits outside the try below, so an unreadable source leaves upload as a thrown
        // IOException rather than as an ApiResult.
        val size = resolveFileSize(uri)
        if (maximumBytes != null && size > maximumBytes) {
            return ApiResult.Failure(
                ApiError.Failure(code = ERROR_FILE_TOO_LARGE, message = null)
            )
        }
        val signature = executor.executeRequest {
            api.fetchSignature(
                type = type.code,
                serialNo = serialNumber,
                fromWhere = fromWhere
            )
        }
        val signatureData = when (signature) {
            is ApiResult.Failure -> return signature
            is ApiResult.Success -> signature.data
        }
        // A conversion that throws or yields null is reported as InvalidResponse, so a malformed
        // signature never reaches the storage host.
        val upload = runCatching {
            signatureData.toObjectStorageUpload()
        }.getOrNull() ?: return ApiResult.Failure(ApiError.InvalidResponse)
        return try {
            uploadSignedVideo(uri, size, upload, onProgress)
            ApiResult.Success(
                ObjectStorageUploadedVideo(
                    fileId = upload.fileId,
                    url = upload.url
                )
            )
        } catch (cancelled: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of becoming an Unknown
            // failure; this catch must stay ahead of the Throwable catch.
            throw cancelled
        } catch (rejected: ObjectStorageVideoUploadRejectedException) {
            ApiResult.Failure(
                ApiError.Failure(code = ERROR_UPLOAD_REJECTED, message = rejected.reason)
            )
        } catch (cause: Throwable) {
            ApiResult.Failure(ApiError.Unknown(cause = cause))
        }
    }

    /**
     * Uses the same lookup as upload and throws IOException when the size cannot be read.
     */
    fun resolveSourceFileSize(source: String): Long {
        val uri = Uri.parse(source)
        return resolveFileSize(uri)
    }

    private suspend fun uploadSignedVideo(
        uri: Uri,
        size: Long,
        upload: ObjectStorageUpload,
        onProgress: (Int) -> Unit
    ) {
        // The blocking call to execute and the stream reads both run on the IO dispatcher, off the
        // caller's thread.
        withContext(Dispatchers.IO) {
            try {
                // Falls back to video/mp4 when the resolver gives no type, a non-video type or one
                // OkHttp cannot parse.
                val mimeType = context.contentResolver.getType(uri)
                    ?.takeIf { it.startsWith("video/") }
                    ?.toMediaTypeOrNull()
                    ?: MEDIA_TYPE_MP4
                val requestBody = ContentUriRequestBody(uri, mimeType, size, onProgress)
                val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                    // Signed fields with a blank key or value are left out; the file part is added
                    // after all of them.
                    upload.fields.forEach { (key, value) ->
                        if (key.isNotBlank() && value.isNotBlank()) {
                            addFormDataPart(key, value)
                        }
                    }
                    addFormDataPart("file", "video.mp4", requestBody)
                }.build()
                val request = Request.Builder()
                    .url(upload.host)
                    .post(body)
                    .build()
                AppLogger.debug(
                    "OSS video upload started fileId=${upload.fileId} bytes=$size " +
                        "host=${request.url.host} formFields=${upload.fields.keys.toList()}"
                )
                client.newCall(request).execute().use { response ->
                    val responseBody = response.body?.string().orEmpty()
                    AppLogger.debug(
                        "OSS video upload completed fileId=${upload.fileId} status=${response.code} " +
                            "body=${responseBody.take(MAX_LOG_BODY_LENGTH)}"
                    )
                    // Only exactly 200 is accepted, so another 2xx such as 204 is also treated as
                    // a failure.
                    if (response.code != HTTP_OK) {
                        throw IOException("Object storage video upload failed (${response.code})")
                    }
                    when (val result = json.parseUploadResponse(responseBody)) {
                        UploadResult.Success -> Unit
                        is UploadResult.Rejected -> {
                            throw ObjectStorageVideoUploadRejectedException(result.reason)
                        }

                        UploadResult.Invalid -> throw IOException(
                            "Unable to read object storage callback response"
                        )
                    }
                    // Sent only after the server confirms, because writeTo can already report 100
                    // before any response arrives.
                    onProgress(100)
                }
            } catch (cause: Throwable) {
                // Every failure is logged here and rethrown unchanged, cancellation included, so
                // upload still maps it.
                AppLogger.error(
                    "OSS video upload failed fileId=${upload.fileId}: ${cause.message.orEmpty()}",
                    cause
                )
                throw cause
            }
        }
    }

    /**
     * For file URIs it reads the File length. Otherwise it uses the asset descriptor length, where
     * a negative value means unknown and is treated as unreadable.
     */
    private fun resolveFileSize(uri: Uri): Long {
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path?.let(::File)?.takeIf(File::isFile)?.length()
                ?: throw IOException("Unable to read selected video")
        }
        return context.contentResolver.openAssetFileDescriptor(uri, "r")
            ?.use { descriptor -> descriptor.length.takeIf { it >= 0 } }
            ?: throw IOException("Unable to read selected video")
    }

    /**
     * Declared inner so writeTo can use the outer context's contentResolver.
     */
    private inner class ContentUriRequestBody(
        private val uri: Uri,
        private val mediaType: MediaType,
        private val totalBytes: Long,
        private val onProgress: (Int) -> Unit
    ) : RequestBody() {
        override fun contentType(): MediaType = mediaType

        override fun contentLength(): Long = totalBytes

        /**
         * Each call opens a fresh input stream, so a repeated write sends the whole file again
         * from its start.
         */
        override fun writeTo(sink: BufferedSink) {
            val input = if (uri.scheme == ContentResolver.SCHEME_FILE) {
                uri.path?.let(::File)?.inputStream()
            } else {
                context.contentResolver.openInputStream(uri)
            } ?: throw IOException("Unable to read selected video")
            input.use { source ->
                val buffer = ByteArray(BUFFER_SIZE)
                var sent = 0L
                var lastPercent = -1
                while (true) {
                    val read = source.read(buffer)
                    if (read < 0) break
                    sink.write(buffer, 0, read)
                    sent += read
                    // With totalBytes 1_000_000, the first 65_536-byte chunk gives 6_553_600 /
                    // 1_000_000 = 6; an empty file always reports 0.
                    val percent = if (totalBytes == 0L) 0
                    else ((sent * 100L) / totalBytes).toInt()
                    // The callback fires only when the whole percent changes, not once per buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent
                        // Capped at 100 in case the source has grown since its size was read.
                        onProgress(percent.coerceIn(0, 100))
                    }
                }
            }
        }
    }

    private companion object {
        private const val ERROR_FILE_TOO_LARGE = -101
        /**
         * Paired with the rejection reason as the error message.
         */
        private const val ERROR_UPLOAD_REJECTED = 0
        private const val BUFFER_SIZE = 64 * 1024
        /**
         * Limits how much of the storage reply goes into the debug log.
         */
        private const val MAX_LOG_BODY_LENGTH = 1_200
        private const val HTTP_OK = 200
        private val MEDIA_TYPE_MP4 = "video/mp4".toMediaType()
    }

}
