/*
 * On disposal, saves the playback position, detaches the listener and pauses the player without
 * releasing it.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

private class PlayerReleaseEffect(
    private val player: ExoPlayer,
    private val listener: Player.Listener,
    private val lastPosition: MutableState<Int>
) : DisposableEffectResult {
    override fun dispose() {
        // Clamps a negative position to 0 before narrowing the Long to Int.
        lastPosition.value = player.currentPosition.coerceAtLeast(0L).toInt()
        player.removeListener(listener)
        player.pause()
    }
}
