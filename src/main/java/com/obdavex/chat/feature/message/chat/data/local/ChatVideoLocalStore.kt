/*
 * Copies a picked or downloaded video into an app-private chat_videos folder under a random UUID
 * name and returns its file URI. copyFrom reads through openInput, rejects empty copies, then
 * saves a JPEG cover frame. replaceWithTranscoded builds on copyFrom and then removes the old
 * files. The delete and exists helpers act only on file URIs, and getVideoDirectory creates the
 * folder on each call when it is missing.
 */
package com.obdavex.chat.feature.message.chat.data.local

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import androidx.core.net.toUri
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatVideoLocalStore(
    private val context: Context
) {
    /** 将视频复制到私有目录，并抽帧生成封面。 */
    suspend fun copyFrom(source: String): LocalChatVideo = withContext(Dispatchers.IO) {
        // The random name means copying the same source twice gives two separate files.
        val target = getVideoDirectory().resolve("${UUID.randomUUID()}.mp4")
        runCatching {
            openInput(context, source).use { input ->
                target.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }.onFailure { error ->
            target.delete()
            // The partly written file is already removed, so callers get the original error and no
            // leftover file.
            throw error
        }.getOrThrow()
        // A zero-length copy counts as a failure and is deleted before anything is returned.
        if (target.length() <= 0L) {
            target.delete()
            throw IOException("Selected video is empty")
        }
        LocalChatVideo(
            source = target.toUri().toString(),
            sizeBytes = target.length(),
            coverUri = extractCoverUri(target)
        )
    }

    /** 抽取约 1 秒处的帧作为封面；抽帧失败时返回 null。 */
    private fun extractCoverUri(video: File): String? {
        return kotlin.runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(video.absolutePath)
                // OPTION_CLOSEST_SYNC picks the sync frame nearest 1 second, so it may be slightly
                // earlier or later; a null frame gives no cover.
                val bitmap = retriever.getFrameAtTime(
                    FRAME_TIME_US,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                ) ?: return@runCatching null
                // The cover reuses the video's UUID, so abc.mp4 gets abc_cover.jpg in the same
                // folder.
                val cover = File(getVideoDirectory(), "${video.nameWithoutExtension}_cover.jpg")
                cover.outputStream().use { output ->
                    check(bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, output))
                }
                cover.toUri().toString()
            } finally {
                // This runs in finally so the retriever is freed even when a failed check is
                // turned into null.
                retriever.release()
            }
        }.getOrNull()
    }

    fun deleteLocalFile(source: String) {
        val uri = source.toUri()
        // Content URIs and bare paths are left untouched.
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            uri.path?.let { File(it).delete() }
        }
    }

    fun existsLocalFile(source: String): Boolean {
        val uri = source.toUri()
        // A bare path gives false even if the file exists, because only the file scheme is
        // checked.
        return uri.scheme == ContentResolver.SCHEME_FILE && uri.path?.let { File(it).isFile } == true
    }

    /** 按 content、file 或普通路径打开输入流。 */
    private fun openInput(context: Context, source: String): InputStream {
        val uri = source.toUri()
        val input = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT -> context.contentResolver.openInputStream(uri)
            ContentResolver.SCHEME_FILE -> uri.path?.let { File(it).inputStream() }
            else -> File(source).inputStream()
        }
        return input ?: throw IOException("Unable to read selected video")
    }

    suspend fun replaceWithTranscoded(
        existing: LocalChatVideo,
        source: String
    ): LocalChatVideo = withContext(Dispatchers.IO) {
        // The new copy is made first, so if it throws, the existing video and cover stay in place.
        val transcoded = copyFrom(source)
        deleteLocalFile(existing.source)
        // The old cover is deleted only when a new one exists; otherwise it is kept and reused in
        // the result.
        if (transcoded.coverUri != null) {
            existing.coverUri?.let(::deleteLocalFile)
        }
        transcoded.copy(coverUri = transcoded.coverUri ?: existing.coverUri)
    }

    suspend fun saveDownloaded(source: InputStream): String = withContext(Dispatchers.IO) {
        val target = getVideoDirectory().resolve("${UUID.randomUUID()}.mp4")
        runCatching {
            source.use { stream ->
                target.outputStream().use { output -> stream.copyTo(output) }
            }
        }.onFailure { target.delete() }.getOrThrow()
        if (target.length() <= 0L) {
            target.delete()
            throw IOException("Downloaded video is empty")
        }
        target.toUri().toString()
    }

    fun getSourceSize(source: String): Long {
        val uri = source.toUri()
        val size = when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT ->
                context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { it.length }
            ContentResolver.SCHEME_FILE -> uri.path?.let(::File)?.takeIf { it.isFile }?.length()
            else -> File(source).takeIf { it.isFile }?.length()
        }
        // A negative length or a missing file becomes an IOException instead of a returned size.
        return size?.takeIf { it >= 0L } ?: throw IOException("Unable to read selected video")
    }

    private fun getVideoDirectory(): File {
        return File(context.filesDir, VIDEO_DIR).apply {
            // mkdirs returns false when the folder already exists, so isDirectory tells that case
            // apart from a real failure.
            if (!mkdirs() && !isDirectory) throw IOException("Unable to create video directory")
        }
    }

    private companion object {
        const val VIDEO_DIR = "chat_videos"
        // 抽帧时间点（微秒）
        const val FRAME_TIME_US = 1_000_000L
        const val JPEG_QUALITY = 85
    }
}
