/*
 * Cleans up an ExoPlayer when its Compose effect ends: the listener is removed and the stored
 * player view unbound before the player itself is released.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerDisposable(
    private val player: ExoPlayer,
    private val listener: PlayerEventListener,
    private val playerViewState: MutableState<PlayerView?>,
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
        readPlayerView(playerViewState)?.player = null
        player.release()
    }
}
