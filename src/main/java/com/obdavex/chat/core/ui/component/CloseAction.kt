/*
 * Packages the player and three state holders into a no-argument function object whose invocation
 * calls closePreview with them.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer

/* Forwards invocations to [closePreview] with the captured state. */
private class CloseAction(
    private val player: ExoPlayer,
    private val isDismissing: MutableState<Boolean>,
    private val scaleState: State<Float>,
    private val isVisibleState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The holders themselves are passed, not their values, so closePreview sees whatever they
        // contain when the action runs.
        closePreview(player, isDismissing, scaleState, isVisibleState)
    }
}
