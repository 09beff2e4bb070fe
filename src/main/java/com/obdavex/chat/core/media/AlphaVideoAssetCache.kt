/*
 * Turns a gift animation source string into a non-empty local MP4 file. prepare resolves the
 * source against the configured media base or the object storage URL, returns an existing local
 * file directly, and otherwise downloads into a folder under filesDir, naming the file by the
 * URL's SHA-256 hash so later calls reuse it. The mutex serializes the cache check and download
 * within this instance, so one file is never written twice at once. Failures are logged and
 * returned as a failed Result, except cancellation, which is rethrown.
 */
package com.obdavex.chat.core.media

import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import app.config.AppConfigRepository
import app.logging.AppLogger
import javax.inject.Singleton
import javax.inject.Inject
import com.obdavex.chat.core.network.EnvironmentConfig
import com.obdavex.chat.core.network.NetworkQualifier
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

@Singleton
class AlphaVideoAssetCache @Inject constructor(
    @param:ApplicationContext private val context: Context,
    @param:NetworkQualifier private val client: OkHttpClient,
    private val appConfigRepository: AppConfigRepository,
    private val environment: EnvironmentConfig
) {
    private val mutex = Mutex()

    fun resolveLocalFile(path: String): File? {
        val filePath = when {
            path.startsWith("file://", ignoreCase = true) -> path.removePrefix("file://")
            path.startsWith("/") -> path
            else -> return null
        }
        val file = File(filePath)
        return file.takeIf { it.isFile && it.length() > 0L }
    }

    suspend fun prepare(source: String): Result<File> = runCatching {
        val category = appConfigRepository.config.value?.dynamicsOss.orEmpty()
        val service = environment.objectStorageUrl.toString()
        val url = resolveUrl(source = source, category = category, service = service)
        AppLogger.debug("GiftAnimation resolved source=$url")
        // A blank source resolves to "", so this throws IllegalArgumentException, which
        // runCatching turns into a failed Result.
        require(url.isNotBlank()) { "Alpha video source is empty" }

        resolveLocalFile(url)?.let { localFile ->
            AppLogger.debug("GiftAnimation using local source path=${localFile.absolutePath}")
            return@runCatching localFile
        }

        val httpUrl = url.toHttpUrlOrNull()
            ?: return Result.failure(IllegalArgumentException("Invalid alpha video URL"))

        mutex.withLock {
            val directory = File(context.filesDir, VIDEO_DIRECTORY).apply { mkdirs() }
            val file = File(directory, "${cacheKey(url)}.mp4")
            // The check runs under the lock, so a file that another caller finished downloading is
            // reused rather than fetched again.
            if (file.isFile && file.length() > 0L) {
                AppLogger.debug("GiftAnimation cache hit path=${file.absolutePath} bytes=${file.length()}")
                return@runCatching file
            }

            // Downloads into a temporary file that is renamed into place once complete.
            val temporary = File(directory, "${file.name}.download")
            // The network call and disk writes move to the IO dispatcher while the mutex is still
            // held.
            return@withLock withContext(Dispatchers.IO) {
                try {
                    client.newCall(Request.Builder().url(httpUrl).build())
                        .execute()
                        .use { response ->
                            if (!response.isSuccessful) {
                                throw IOException("Alpha video download failed (${response.code})")
                            }
                            val body = response.body
                                ?: throw IOException("Alpha video response body is empty")
                            temporary.outputStream().use { output ->
                                body.byteStream().use { input -> input.copyTo(output) }
                            }
                        }
                    // Only a non-empty download is renamed to the final name, so a partial file
                    // never passes the cache check above.
                    if (temporary.length() <= 0L || !temporary.renameTo(file)) {
                        throw IOException("Unable to persist alpha video")
                    }
                    AppLogger.debug("GiftAnimation downloaded path=${file.absolutePath} bytes=${file.length()}")
                    file
                } catch (error: Throwable) {
                    // Any failure, cancellation included, removes the partial temporary file
                    // before the error propagates.
                    temporary.delete()
                    throw error
                }
            }
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        AppLogger.warn("Alpha video preparation failed", error)
    }

    companion object {
        private const val VIDEO_DIRECTORY = "alpha_videos"
    }
}

/**
 * A full or local address is used as it is; a stored path is joined to the configured media base
 * (category), or to the object storage service when no base is configured.
 */
private fun resolveUrl(source: String, category: String, service: String): String {
    val trimmed = source.trim()
    if (trimmed.isEmpty()) return ""
    if (trimmed.contains("://") || trimmed.startsWith("/")) return trimmed
    // For example, source " gifts/a.mp4 " with category "media/" gives "media/gifts/a.mp4"; a
    // blank category uses the service URL instead.
    val base = category.ifBlank { service }
    return "${base.trimEnd('/')}/${trimmed.trimStart('/')}"
}

/** The cached file's name: the SHA-256 of the URL, so one URL always maps to one file. */
private fun cacheKey(url: String): String =
    java.security.MessageDigest.getInstance("SHA-256")
        .digest(url.toByteArray())
        .joinToString("") { "%02x".format(it) }
