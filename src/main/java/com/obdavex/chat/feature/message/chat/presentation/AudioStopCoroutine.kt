/*
 * Finishes an audio recording. It waits for the job held in jobState and clears it, then stops the
 * recorder. With the result it either passes the recording's duration and local URI to the view
 * model or shows an empty-recording or failed-recording snackbar.
 */
package com.obdavex.chat.feature.message.chat.presentation

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showSnackbar
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioRecorder
import kotlinx.coroutines.Job

internal class AudioStopCoroutine(
    private val recorder: ChatAudioRecorder,
    private val recordingFlag: Boolean,
    private val jobState: MutableState<Job?>,
    private val model: ChatViewModel,
    private val state: SnackbarHostState,
    private val resources: Resources,
) {
    suspend fun run() {
        // Let the running recording job finish before stopping the recorder.
        jobState.value?.join()
        // Cleared only after join returns, so the state keeps the job until that job has finished.
        jobState.value = null
        recorder.stop2(minDurationMet = recordingFlag).fold(
            onSuccess = { recording ->
                if (recording != null) {
                    model.sendRecordedAudio(
                        durationMs = recording.durationMillisValue,
                        localUri = recording.localUriValue,
                    )
                } else if (!recordingFlag) {
                    // A null recording is reported only when recordingFlag, which is also passed
                    // to stop2 as minDurationMet, is false; when it is true, nothing is shown.
                    showSnackbar(state, resources.getString(R.string.chat_audio_record_empty))
                }
            },
            onFailure = {
                showSnackbar(state, resources.getString(R.string.chat_audio_record_failed))
            },
        )
    }
}
