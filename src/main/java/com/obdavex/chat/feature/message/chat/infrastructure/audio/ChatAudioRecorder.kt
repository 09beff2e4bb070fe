/*
 * Records microphone audio as 16 kHz mono 16-bit PCM and encodes it into an MP3 file in
 * app-private storage on a dedicated worker thread using the Lame encoder. start builds and starts
 * an AudioRecord under a lock, stores it as the single active RecordingSession, then launches the
 * worker. The worker reads and encodes until the session's shared AtomicBoolean is cleared. stop
 * and discardSession each take the session out under the same lock, clear that flag and stop the
 * recorder. stop also waits for the worker and returns the file with its duration unless the
 * recording was cancelled or too short.
 */
package com.obdavex.chat.feature.message.chat.infrastructure.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.SystemClock
import com.github.axet.lamejni.Lame
import java.io.File
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatAudioRecorder(context: Context) {

    /**
     * Bundles what a stop needs. The active flag is the only channel to the worker thread, and
     * startedAtMillis uses the elapsedRealtime clock.
     */
    data class RecordingSession(
        val recorder: AudioRecord,
        val output: File,
        val active: AtomicBoolean,
        val worker: Thread,
        val startedAtMillis: Long,
    )

    private val outputDir = File(context.filesDir, RECORDING_DIR)

    private val lock = Any()

    /**
     * Every read and write happens inside synchronized(lock), so two concurrent start calls cannot
     * both see null and open two recorders.
     */
    @Volatile
    private var activeSession: RecordingSession? = null

    @SuppressLint("MissingPermission")
    suspend fun start(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            synchronized(lock) {
                if (activeSession != null) {
                    error("A chat recording is already active")
                }

                // mkdirs returns false when the directory already exists, so isDirectory covers
                // that case; a failed check surfaces as a failed Result.
                check(outputDir.mkdirs() || outputDir.isDirectory)

                val minBufferSize =
                    AudioRecord.getMinBufferSize(
                        SAMPLE_RATE_HZ,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                    )
                // Applies a floor of 4096 bytes. For example, a reported minimum of 1280 gives
                // 4096 bytes, a 2048-sample read buffer, which is 128 ms at 16 kHz.
                val bufferSize = max(minBufferSize, MIN_BUFFER_SIZE)
                val recorder =
                    AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        SAMPLE_RATE_HZ,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize,
                    )
                // No session will own this recorder, so it is released here before failing.
                if (recorder.state != AudioRecord.STATE_INITIALIZED) {
                    recorder.release()
                    error("Unable to initialize audio recorder")
                }

                val outputFile = File(outputDir, "${UUID.randomUUID()}.mp3")
                val activeFlag = AtomicBoolean(true)
                val startedAtMillis = SystemClock.elapsedRealtime()
                // The thread is created but not started until the session is stored, so a failed
                // start never leaves a worker running.
                val workerThread = Thread(
                    {
                        encodeToFile(
                            recorder = recorder,
                            outputFile = outputFile,
                            bufferSize = bufferSize,
                            activeFlag = activeFlag,
                        )
                    },
                    "chat-audio-recorder",
                )

                try {
                    recorder.startRecording()
                } catch (error: Throwable) {
                    recorder.release()
                    throw error
                }

                // startRecording can return without throwing yet not be recording; this check
                // catches that case.
                if (recorder.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                    recorder.release()
                    error("Unable to start audio recorder")
                }

                activeSession =
                    RecordingSession(
                        recorder = recorder,
                        output = outputFile,
                        active = activeFlag,
                        worker = workerThread,
                        startedAtMillis = startedAtMillis,
                    )
                workerThread.start()
            }
        }
    }

    suspend fun stop(cancel: Boolean): Result<RecordedChatAudio?> =
        withContext(Dispatchers.IO) {
            runCatching {
                // Taking and clearing the session in one locked step means only one caller of stop
                // or discardSession ever handles a given session; later calls get null.
                val session =
                    synchronized(lock) {
                        val current = activeSession
                        activeSession = null
                        current
                    } ?: return@runCatching null

                session.active.set(false)
                runCatching { session.recorder.stop() }
                // Waits up to 2 s for the worker to flush the encoder and close the file. If it is
                // still alive, it is interrupted and given 500 ms more. Release comes after this
                // so the worker is not reading from a released recorder.
                session.worker.join(STOP_JOIN_TIMEOUT_MS)
                if (session.worker.isAlive) {
                    session.worker.interrupt()
                    session.worker.join(INTERRUPT_JOIN_TIMEOUT_MS)
                }
                runCatching { session.recorder.release() }

                // Wall time from start to stop, capped: 75 s of recording reports 59000 ms. The
                // file itself is not trimmed.
                val durationMillis =
                    (SystemClock.elapsedRealtime() - session.startedAtMillis)
                        .coerceAtMost(MAX_DURATION_MILLIS)

                if (cancel || !AudioDurationChecker.isAtLeastMinDuration(durationMillis)) {
                    session.output.delete()
                    null
                } else {
                    // encodeToFile deletes the file on failure, so a missing or empty file here
                    // means encoding failed, and the call returns a failed Result.
                    check(session.output.isFile && session.output.length() > 0L) {
                        "Unable to encode chat recording"
                    }
                    RecordedChatAudio(
                        localUri = Uri.fromFile(session.output).toString(),
                        durationMillis = durationMillis,
                    )
                }
            }
        }

    /**
     * Discards any active recording; the Result is ignored.
     */
    suspend fun release() {
        stop(cancel = true)
    }

    /**
     * Non-suspending teardown that does not join the worker and never returns a file.
     */
    fun discardSession() {
        val session =
            synchronized(lock) {
                val current = activeSession
                activeSession = null
                current
            } ?: return

        session.active.set(false)
        runCatching { session.recorder.stop() }
        runCatching { session.recorder.release() }
        session.output.delete()
    }

    private fun encodeToFile(
        recorder: AudioRecord,
        outputFile: File,
        bufferSize: Int,
        activeFlag: AtomicBoolean,
    ) {
        val lame = Lame()
        // bufferSize is in bytes and samples are 16-bit, so 4096 bytes holds 2048 shorts.
        val pcmBuffer = ShortArray(bufferSize / 2)

        runCatching {
            lame.open(
                CHANNEL_COUNT,
                SAMPLE_RATE_HZ,
                BITRATE_KBPS,
                ENCODER_QUALITY,
            )
            outputFile.outputStream().use { output ->
                while (activeFlag.get()) {
                    val readCount = recorder.read(pcmBuffer, 0, pcmBuffer.size)
                    // Zero or negative (error) read counts are skipped, and the loop keeps polling
                    // while the flag is set.
                    if (readCount > 0) {
                        val encoded = lame.encode(pcmBuffer, 0, readCount)
                        if (encoded.isNotEmpty()) {
                            output.write(encoded)
                        }
                    }
                }
                // Write the frames still buffered in the encoder.
                val flushed = lame.close()
                if (flushed.isNotEmpty()) {
                    output.write(flushed)
                }
                output.flush()
            }
        }.onFailure {
            // Removes any partial file so stop's file check fails, and closes the encoder
            // best-effort.
            outputFile.delete()
            runCatching { lame.close() }
        }
    }

    companion object {
        /**
         * Upper bound applied to the duration stop reports.
         */
        const val MAX_DURATION_MILLIS: Long = 59_000L
        private const val RECORDING_DIR: String = "chat_audio"
        private const val SAMPLE_RATE_HZ: Int = 16_000
        private const val CHANNEL_COUNT: Int = 1
        private const val BITRATE_KBPS: Int = 32
        private const val ENCODER_QUALITY: Int = 5
        private const val MIN_BUFFER_SIZE: Int = 4 * 1024
        private const val STOP_JOIN_TIMEOUT_MS: Long = 2_000
        private const val INTERRUPT_JOIN_TIMEOUT_MS: Long = 500
    }
}
