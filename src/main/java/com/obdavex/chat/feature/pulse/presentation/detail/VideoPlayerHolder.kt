/*
 * Wraps an ExoPlayer that loops a single video and exposes, as a StateFlow, whether its first
 * frame has rendered. The player is built and prepared during construction, but nothing here
 * starts playback. Callers must call release when done, which detaches the listener and frees the
 * player.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class VideoPlayerHolder(
    context: Context,
    videoUrl: String,
) {
    val player: ExoPlayer = ExoPlayer.Builder(context).build().apply {
        repeatMode = Player.REPEAT_MODE_ONE
        setMediaItem(MediaItem.fromUri(videoUrl))
        prepare()
    }

    /**
     * Starts false and is only ever set to true, and nothing here resets it.
     */
    private val playingState = MutableStateFlow(false)
    val playing: StateFlow<Boolean> = playingState.asStateFlow()

    // 私有 Listener：第一帧到来 → 播放中
    private val playerListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
            playingState.value = true
        }
    }

    /**
     * This block must come after the playerListener declaration. Kotlin runs initializers in
     * source order, so placing it earlier would register a listener that is still null.
     */
    init {
        player.addListener(playerListener)
    }

    fun release() {
        player.removeListener(playerListener)
        player.release()
    }
}
