/*
 * Keeps Compose state in step with the player: duration is read on each playback state change,
 * display size on each video size change, and the playing flag on each play/pause change.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

/* Mirrors the player's duration, video size and playing flag into Compose state. */
private class VideoPlayerListener(
    private val isVisibleState: MutableState<Boolean>,
    private val player: ExoPlayer,
    private val durationState: MutableLongState,
    private val contentSizeState: MutableState<Size>,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        val duration = player.duration
        // Skips C.TIME_UNSET and non-positive values, so the state is written only with a known
        // length.
        if (duration != C.TIME_UNSET && duration > 0L) {
            durationState.updateDuration(duration)
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        // Width is scaled by pixelWidthHeightRatio to get the displayed size: 720x576 with ratio
        // 1.422 becomes about 1024x576.
        contentSizeState.updateSurfaceSize(
            Size(
                width = videoSize.width * videoSize.pixelWidthHeightRatio,
                height = videoSize.height.toFloat(),
            ),
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        setVisibleFlagState(isVisibleState, isPlaying)
    }
}
