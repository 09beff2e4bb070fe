/*
 * Uploads a chat image, audio or video resource in two steps: it asks the chat upload API for a
 * signed upload slot using the app config credentials, then posts the file as a multipart form to
 * the signed host. The three public entry points delegate to upload. upload derives the file name,
 * turns the signature response into a ChatResourceUpload and wraps every outcome in ApiResult.
 * Images are prepared fully in memory. Audio and video are streamed from a content URI, a file URI
 * or a plain path through ChatResourceRequestBody, which reports percentage progress. Coroutine
 * cancellation is rethrown instead of being mapped to a failure.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.media

import android.content.Context
import android.net.Uri
import app.chat.remote.ChatResourceSignatureResponseDto
import app.chat.remote.ChatResourceUpload
import app.chat.remote.ChatUploadApi
import app.config.AppConfigRepository
import app.logging.AppLogger
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.media.ImageUploadPreparer
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.NetworkQualifier
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.BufferedSink

class ChatResourceUploader @Inject constructor(
    @ApplicationContext private val context: Context,
    @NetworkQualifier private val client: OkHttpClient,
    private val api: ChatUploadApi,
    private val executor: ApiCallExecutor,
    private val configRepository: AppConfigRepository,
    private val imagePreparer: ImageUploadPreparer
) {
    suspend fun uploadImage(source: String): ApiResult<UploadedChatResource> =
        upload(source, ChatResourceType.Image)

    suspend fun uploadAudio(source: String): ApiResult<UploadedChatResource> =
        upload(source, ChatResourceType.Audio)

    suspend fun uploadVideo(
        source: String,
        onProgress: (Int) -> Unit = {}
    ): ApiResult<UploadedChatResource> =
        upload(source, ChatResourceType.Video, onProgress)

    private suspend fun upload(
        source: String,
        type: ChatResourceType,
        onProgress: (Int) -> Unit = {}
    ): ApiResult<UploadedChatResource> {
        // With no loaded config, the call fails with InvalidResponse before any network request is
        // made.
        val workingConfig = configRepository.config.value ?: return ApiResult.Failure(ApiError.InvalidResponse)
        val fileName = Uri.parse(source).lastPathSegment?.substringAfterLast('/')
            ?.takeIf { it.isNotBlank() }
            ?: "chat${type.fileNameBase}"
        // The same fileName is sent as both fileName and resourceFileName.
        val result = executor.executeRequest {
            api.getSignature(
                isAccepting = ACCEPTING_FLAG,
                resourceType = type.label,
                bizType = type.bizType,
                appVersion = workingConfig.appVersion,
                imAppKey = workingConfig.imAppKey,
                imAppSecret = workingConfig.imAppSecret,
                fileName = fileName,
                resourceFileName = fileName
            )
        }
        // A failed signature request is returned unchanged, so the caller sees the executor's own
        // ApiError.
        val signatureResponse = when (result) {
            is ApiResult.Failure -> return result
            is ApiResult.Success -> result.data
        }
        // With preferCos false, the "host" key wins over the cos URL keys. A null result means the
        // payload map, host or fileId is missing.
        val upload = signatureResponse.toChatResourceUpload(
            fileName = fileName,
            preferCos = false
        ) ?: return ApiResult.Failure(ApiError.InvalidResponse)

        // The returned fileId and url come from the signature, not from the upload response body.
        return runCatching {
            uploadSignedResource(source, type, upload, fileName, onProgress)
        }.fold(
            onSuccess = {
                ApiResult.Success(UploadedChatResource(upload.fileId, upload.url))
            },
            onFailure = { error ->
                if (error is CancellationException) {
                    // Cancellation must propagate so the calling coroutine stops, instead of being
                    // reported as ApiError.Unknown.
                    throw error
                }
                ApiResult.Failure(ApiError.Unknown(error))
            }
        )
    }

    private suspend fun uploadSignedResource(
        source: String,
        type: ChatResourceType,
        upload: ChatResourceUpload,
        fileName: String,
        onProgress: (Int) -> Unit
    ) {
        // The blocking execute call and the stream reads run on the IO dispatcher.
        withContext(Dispatchers.IO) {
            runCatching {
                val mediaBody: RequestBody = when (type) {
                    ChatResourceType.Image -> {
                        // Image preparation is CPU work, so it moves to Default. The bytes are
                        // held in memory, so progress is reported only by the final 100.
                        val bytes = withContext(Dispatchers.Default) {
                            imagePreparer.prepareImageBytes(source)
                        }
                        bytes.toRequestBody(type.mimeType.toMediaType())
                    }
                    // Audio and video are not loaded into memory; chatResourceBody measures them
                    // first and streams them when OkHttp writes the body.
                    ChatResourceType.Audio, ChatResourceType.Video -> chatResourceBody(context, source, type.mimeType, onProgress)
                }
                val multipart = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                    // Blank names or values are skipped. The file part is added after all
                    // signature fields.
                    upload.fields.forEach { (name, value) ->
                        if (name.isNotBlank() && value.isNotBlank()) addFormDataPart(name, value)
                    }
                    addFormDataPart("file", fileName, mediaBody)
                }.build()
                val request = Request.Builder().url(upload.host).post(multipart).build()
                // contentLength may throw, so both lengths fall back to -1, which is used only for
                // logging.
                val bodyLength = runCatching { mediaBody.contentLength() }.getOrDefault(-1L)
                val multipartLength = runCatching { multipart.contentLength() }.getOrDefault(-1L)
                AppLogger.debug(
                    "Chat ${type.label} upload request method=${request.method} url=${request.url} fileId=${upload.fileId} " +
                        "fileName=$fileName fileMediaType=${mediaBody.contentType()} fileBytes=$bodyLength multipartBytes=$multipartLength fields=${formatFields(upload.fields, shouldRedact = true)}"
                )
                // use closes the response. The body is read in full even for error statuses so it
                // can be logged, truncated to MAX_LOG_BODY.
                client.newCall(request).execute().use { response ->
                    val body = response.body?.string().orEmpty()
                    AppLogger.debug(
                        "Chat ${type.label} upload completed fileId=${upload.fileId} status=${response.code} body=${body.take(MAX_LOG_BODY)}"
                    )
                    // This IOException is logged and rethrown by getOrElse, then becomes
                    // ApiError.Unknown in upload.
                    if (!isSuccessResponse(response.code, body)) throw IOException("Chat resource upload failed (${response.code})")
                    // 100 is sent only after the server response has been accepted, even if
                    // writeTo already reported 100.
                    onProgress(100)
                }
            }.getOrElse { error ->
                AppLogger.error("Chat ${type.label} upload failed fileId=${upload.fileId}: ${error.message.orEmpty()}", error)
                throw error
            }
        }
    }

    private fun ChatResourceSignatureResponseDto.toChatResourceUpload(
        fileName: String,
        preferCos: Boolean
    ): ChatResourceUpload? {
        // dataMap takes precedence over map.
        val data = dataMap ?: map ?: return null
        val host = if (preferCos) {
            data.string("cosUrl").ifBlank { data.string("cosURL") }.ifBlank { data.string("host") }
        } else {
            data.string("host").ifBlank { data.string("cosUrl") }.ifBlank { data.string("cosURL") }
        }
        val fileId = data.string("fileId")
        if (host.isBlank() || fileId.isBlank()) return null
        // Every non-blank signature value becomes a form field, plus the file name.
        val fields = buildMap {
            // Every key is copied, including host, fileId and url. Because "name" is put
            // afterwards, it overrides any "name" value from the signature.
            data.forEach { (key, value) -> value.jsonText()?.let { put(key, it) } }
            put("name", fileName)
        }
        return ChatResourceUpload(host, fileId, data.string("url"), fields)
    }

    /**
     * A missing or blank key yields "".
     */
    private fun JsonObject.string(key: String): String = get(key)?.jsonText().orEmpty()

    /**
     * Primitives give their content without JSON quotes, so a JSON null yields "null". Objects and
     * arrays are sent as their JSON text.
     */
    private fun JsonElement.jsonText(): String? = when (this) {
        is JsonPrimitive -> content

        else -> toString()
    }.takeIf { it.isNotBlank() }

    /**
     * The length is measured before the body is built, so contentLength reports a fixed size.
     */
    private fun chatResourceBody(
        context: Context,
        source: String,
        mediaType: String,
        onProgress: (Int) -> Unit
    ): RequestBody {
        val uri = Uri.parse(source)
        // Any scheme other than content or file is treated as a plain filesystem path.
        val length = when (uri.scheme) {
            "content" -> context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
            "file" -> uri.path?.let(::File)?.takeIf { it.isFile }?.length()
            else -> File(source).takeIf { it.isFile }?.length()
        } ?: throw IOException("Unable to read chat resource")
        // An asset descriptor can report an unknown length as a negative value; that case is
        // rejected here.
        if (length < 0) throw IOException("Unable to read chat resource")
        return ChatResourceRequestBody(mediaType, length, uri, context, source, onProgress)
    }

    /**
     * Streams the resource into the request and turns bytes written into a percentage for
     * onProgress.
     */
    private class ChatResourceRequestBody(
        private val mediaType: String,
        private val length: Long,
        private val uri: Uri,
        private val context: Context,
        private val source: String,
        private val onProgress: (Int) -> Unit
    ) : RequestBody() {
        override fun contentLength(): Long = length

        override fun contentType(): MediaType = mediaType.toMediaType()

        /**
         * The stream is reopened on every call, so a repeated write starts again from the first
         * byte.
         */
        override fun writeTo(sink: BufferedSink) {
            val stream = when (uri.scheme) {
                "content" -> context.contentResolver.openInputStream(uri)
                "file" -> uri.path?.let(::File)?.inputStream()
                else -> File(source).inputStream()
            } ?: throw IOException("Unable to read chat resource")
            stream.use { input ->
                val buffer = ByteArray(BUFFER_SIZE)
                var written = 0L
                var lastProgress = -1
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    sink.write(buffer, 0, read)
                    written += read
                    // For length 1000, 250 bytes written gives 25. A zero length always gives 0,
                    // and coerceIn caps the value at 100 if the stream is longer than measured.
                    val progress = if (length == 0L) 0 else ((written * 100) / length).toInt().coerceIn(0, 100)
                    // Calling onProgress only when the percentage changes limits it to at most 101
                    // calls per write.
                    if (progress != lastProgress) {
                        lastProgress = progress
                        onProgress(progress)
                    }
                }
            }
        }
    }

    private companion object {
        /**
         * Passed as the isAccepting argument of getSignature.
         */
        const val ACCEPTING_FLAG = "isAccepting"
        const val MAX_LOG_BODY = 1200
        /**
         * Each read pulls up to 64 KiB before it is written to the sink.
         */
        const val BUFFER_SIZE = 64 * 1024
    }
}
