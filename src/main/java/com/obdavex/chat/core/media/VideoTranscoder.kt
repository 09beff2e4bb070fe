/*
 * Re-encodes a video URI into an H.264/AAC MP4 under the app cache, choosing the video bitrate
 * from the source's own metadata. transcode reads that metadata on the IO dispatcher, then moves
 * to the main thread to build and start a Transformer, turning its listener callbacks into one
 * suspended Result. A main-looper Handler polls export progress every 250 ms until completion,
 * error or cancellation removes the poll. Successful outputs are marked temporary, which is the
 * only case deleteVideoFile acts on.
 */
package com.obdavex.chat.core.media

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.logging.AppLogger

/**
 * Re-encodes videos to a lower-bitrate H.264/AAC MP4 using AndroidX Media3 Transformer.
 */
@OptIn(UnstableApi::class)
class VideoTranscoder @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /** Deletes the temporary file backing [video]; original (non-temporary) sources are untouched. */
    fun deleteVideoFile(video: TranscodedVideo) {
        if (!video.isTemporary) return
        val uri = Uri.parse(video.source)
        // Only file-scheme URIs map to a local path, so content or other URIs are never deleted
        // here.
        if (uri.scheme != "file") return
        val path = uri.path ?: return
        File(path).delete()
    }

    /**
     * Targets 80% of the source bitrate, capped so that video plus audio fit in [maxOutputBytes]
     * over the source duration and never above [maxBitrate]; the result is at least [minBitrate].
     */
    private fun computeTargetBitrate(uri: Uri): Int {
        // Any failure in setDataSource or extraction yields 0 bitrate and 0 duration, and each of
        // those sends its calculation below to defaultBitrate.
        val (sourceBitrate, durationMs) = runCatching {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(context, uri)
                val bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
                    ?.toLongOrNull() ?: 0L
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull() ?: 0L
                bitrate to duration
            } finally {
                // Released in finally so the retriever is freed even when extraction throws.
                retriever.release()
            }
        }.getOrDefault(0L to 0L)

        // Example: a 10,000,000 bps source targets 10,000,000 × 80 / 100 = 8,000,000.
        val targetBits = sourceBitrate.takeIf { it > 0 }
            ?.let { it * bitrateScalePercent / 100 }
            ?: defaultBitrate.toLong()
        // Bitrate at which the whole duration fits in the output size budget, less the audio share.
        val sizeCap = durationMs.takeIf { it > 0 }
            ?.let { maxOutputBytes * bitsPerByte * millisPerSecond / it - audioBitrate }
            ?: defaultBitrate.toLong()
        // For the 60 s example: min(8,000,000, 6,550,886, 5,000,000) = 5,000,000. At 300,000 ms
        // the cap is 1,182,177 and wins. Very long videos make the cap tiny or negative, and it is
        // then lifted to 250,000.
        return minOf(targetBits, minOf(sizeCap, maxBitrate.toLong()))
            .coerceAtLeast(minBitrate.toLong())
            .toInt()
    }

    /** Transcodes [source]; [onProgress] receives 0..100 while the export runs. */
    suspend fun transcode(
        source: String,
        onProgress: (Int) -> Unit = {},
    ): Result<TranscodedVideo> {
        val uri = Uri.parse(source)
        // Metadata reads block, so they run off the main thread.
        val targetBitrate = withContext(Dispatchers.IO) { computeTargetBitrate(uri) }
        val outputDir = File(context.cacheDir, transcodeDirName).apply { mkdirs() }
        // A random UUID name gives each call its own output file.
        val output = File(outputDir, "video_${UUID.randomUUID()}.mp4")

        // The Transformer is built, started, polled and cancelled on the main looper, so its calls
        // and listener callbacks stay on one thread.
        return withContext(Dispatchers.Main.immediate) {
            suspendCancellableCoroutine { cont ->
                val handler = Handler(Looper.getMainLooper())
                val holder = ProgressHolder()
                // pollProgress and cleanup refer to transformer before it is built. Both run only
                // through handler posts made after the assignment.
                lateinit var transformer: Transformer
                val pollProgress = object : Runnable {
                    override fun run() {
                        // Once the continuation has resumed or been cancelled, the loop stops
                        // reposting itself.
                        if (!cont.isActive) return
                        if (transformer.getProgress(holder) == Transformer.PROGRESS_STATE_AVAILABLE) {
                            // Progress is reported only when Transformer says it is available,
                            // clamped to 0..100.
                            onProgress(holder.progress.coerceIn(0, 100))
                        }
                        handler.postDelayed(this, pollIntervalMs)
                    }
                }

                val listener = object : Transformer.Listener {
                    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                        handler.removeCallbacks(pollProgress)
                        // A missing or zero-length file counts as failure even though the export
                        // reported completion.
                        val size = if (output.isFile) output.length() else 0L
                        if (size <= 0L) {
                            output.delete()
                            // Each resume is guarded because cancellation may already have ended
                            // the continuation, and resuming it twice throws.
                            if (cont.isActive) {
                                cont.resume(Result.failure(IOException("Transcoded video is empty")))
                            }
                            return
                        }
                        AppLogger.debug("Video transcode completed bytes=$size targetBitrate=$targetBitrate")
                        // Polling may stop short of 100, so completion reports it explicitly.
                        onProgress(100)
                        if (cont.isActive) {
                            val out = Uri.fromFile(output).toString()
                            // isTemporary = true lets deleteVideoFile remove this cache file
                            // later.
                            cont.resume(Result.success(TranscodedVideo(out, size, isTemporary = true)))
                        }
                    }

                    override fun onError(
                        composition: Composition,
                        exportResult: ExportResult,
                        exportException: ExportException,
                    ) {
                        handler.removeCallbacks(pollProgress)
                        output.delete()
                        AppLogger.error("Video transcode failed: ${exportException.message.orEmpty()}", exportException)
                        if (cont.isActive) cont.resume(Result.failure(exportException))
                    }
                }

                // The cancellation callback can run on any thread, so this work is posted back to
                // the main handler.
                val cleanup = Runnable {
                    handler.removeCallbacks(pollProgress)
                    // Transformer must be cancelled on the thread it was started from (main).
                    transformer.cancel()
                    output.delete()
                }

                // Requests the computed bitrate from the video encoder.
                val videoEffects = DefaultEncoderFactory.Builder(context)
                    .setRequestedVideoEncoderSettings(VideoEncoderSettings.Builder().setBitrate(targetBitrate).build())
                    .build()
                transformer = Transformer.Builder(context)
                    .setEncoderFactory(videoEffects)
                    .setVideoMimeType("video/avc")
                    .setAudioMimeType("audio/mp4a-latm")
                    .addListener(listener)
                    .build()

                // Cancel the export and drop the partial output if the coroutine is cancelled.
                cont.invokeOnCancellation { handler.post(cleanup) }

                AppLogger.debug("Video transcode started targetBitrate=$targetBitrate")
                // A synchronous throw from start is returned as a failed Result after the output
                // file is deleted, rather than escaping the coroutine.
                try {
                    transformer.start(MediaItem.fromUri(uri), output.absolutePath)
                    // The first poll is posted only after start returns.
                    handler.post(pollProgress)
                } catch (error: Throwable) {
                    handler.removeCallbacks(pollProgress)
                    output.delete()
                    if (cont.isActive) cont.resume(Result.failure(error))
                }
            }
        }
    }

    private companion object {
        const val transcodeDirName = "transcoded_video"
        const val pollIntervalMs = 250L

        /** Percent of the source bitrate targeted when transcoding. */
        const val bitrateScalePercent = 80L
        /**
         * Floor for the computed bitrate, applied after all caps.
         */
        const val minBitrate = 250_000

        /** Used when the source bitrate or duration is unknown. */
        const val defaultBitrate = 4_000_000

        /** Absolute ceiling. */
        const val maxBitrate = 5_000_000

        /** Audio bitrate reserved from the output size budget. */
        const val audioBitrate = 160_000L

        /**
         * These two constants convert the byte budget over the duration in milliseconds into bits
         * per second.
         */
        const val bitsPerByte = 8L
        const val millisPerSecond = 1_000L

        /** Output size the video bitrate is sized for. */
        const val maxOutputBytes = 48L * 1024L * 1024L
    }
}
