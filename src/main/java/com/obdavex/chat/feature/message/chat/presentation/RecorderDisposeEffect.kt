/*
 * Serves as the result of a Compose DisposableEffect. When the effect leaves composition, it first
 * discards the recorder's current session and then stops any audio playback.
 */
package com.obdavex.chat.feature.message.chat.presentation

import androidx.compose.runtime.DisposableEffectResult
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioPlayer
import com.obdavex.chat.feature.message.chat.infrastructure.audio.ChatAudioRecorder

private class RecorderDisposeEffect(
    private val recorder: ChatAudioRecorder,
    private val audioPlayer: ChatAudioPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        recorder.discardSession()
        audioPlayer.stopPlayback()
    }
}
