/*
 * Starts the audio recorder and shows the chat_audio_record_failed snackbar only when start
 * returns a failure; a successful start shows nothing.
 */
package com.obdavex.chat.feature.message.chat.presentation

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showSnackbar
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioRecorder

internal class RecordStartFailureSnackbar(
    private val recorder: ChatAudioRecorder,
    private val state: SnackbarHostState,
    private val resources: Resources,
) {
    suspend fun run() {
        // The failure's exception is not used; the user sees only the generic message.
        recorder.start().onFailure {
            showSnackbar(state, resources.getString(R.string.chat_audio_record_failed))
        }
    }
}
