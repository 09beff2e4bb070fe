/*
 * Downloads a video with OkHttp on the IO dispatcher and saves the body stream into the local
 * video store. The stream is wrapped with its content length and the progress callback. The saved
 * local URI is then recorded on the IM message, but only for video and paid-media messages. The
 * result is a success only when the message returned by the message manager carries that same
 * local URI. Any other exception, including a non-2xx status or a missing body, becomes an unknown
 * ApiError failure.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.media

import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.NetworkQualifier
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore
import javax.inject.Inject
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

internal class ChatVideoDownloader @Inject constructor(
    @NetworkQualifier private val client: OkHttpClient,
    private val localStore: ChatVideoLocalStore,
    private val imSdk: ImCoordinator,
) {
    suspend fun download(
        message: ImMessage,
        remoteUrl: String,
        onProgress: (Int) -> Unit,
    ): ApiResult<String> = try {
        val localUri = withContext(Dispatchers.IO) {
            client.newCall(Request.Builder().url(remoteUrl).build()).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("Video download failed (${response.code})")
                }
                val body = response.body ?: throw IOException("Video download body is empty")
                localStore.saveDownloaded(
                    ProgressInputStream(
                        delegate = body.byteStream(),
                        totalSize = body.contentLength(),
                        onProgress = onProgress,
                    ),
                )
            }
        }
        val persistedMessage = when (message.element) {
            is MessageContent.Video -> imSdk.messageManager.updateVideoLocalUri(message, localUri)
            is MessageContent.PaidMedia -> imSdk.messageManager.updatePaidMediaLocalUri(message, localUri)
            else -> message
        }
        val persistedLocalUri = when (val element = persistedMessage.element) {
            is MessageContent.Video -> element.localUri
            is MessageContent.PaidMedia -> element.localUri
            else -> null
        }
        // For other element types persistedLocalUri is null, so this check fails and error()
        // throws, which the catch below turns into a Failure.
        if (persistedLocalUri == localUri) {
            ApiResult.Success(localUri)
        } else {
            error("Unable to persist downloaded video")
        }
    } catch (cancellation: CancellationException) {
        // Rethrown so coroutine cancellation keeps propagating instead of being caught by the
        // catch-all below and turned into a Failure.
        throw cancellation
    } catch (throwable: Throwable) {
        ApiResult.Failure(ApiError.Unknown(throwable))
    }

    fun canDownload(source: String): Boolean = localStore.existsLocalFile(source)
}
