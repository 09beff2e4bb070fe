/*
 * Copies ExoPlayer state into Compose state: readiness on every playback state change, and
 * duration only on reaching ready.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

private class PlaybackStateListener(
    private val player: ExoPlayer,
    private val isReady: MutableState<Boolean>,
    private val duration: MutableState<Int>
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        isReady.value = playbackState == Player.STATE_READY
        if (isReady.value) {
            // Zero or negative durations, such as an unknown one, become 0.
            duration.value = (player.duration.takeIf { it > 0 }?.toInt() ?: 0)
        }
    }
}
