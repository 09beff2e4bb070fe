/*
 * A function object called with (cancelled, releaseProgress, velocityY) when a pull-down ends. It
 * passes those values to settlePullDown together with the captured panHeight, coroutine scope,
 * player and state holders. panHeight is fixed at construction. The holders are shared references,
 * so settlePullDown reads their values as of the call.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope

/* Forwards invocations to [settlePullDown] with the captured state. */
private class PullDownSettler(
    private val panHeight: Float,
    private val scope: CoroutineScope,
    private val canvasSizeState: MutableState<IntSize>,
    private val player: ExoPlayer,
    private val isDismissing: MutableState<Boolean>,
    private val scaleState: State<Float>,
    private val isVisibleState: MutableState<Boolean>,
    private val animationOffset: MutableState<Offset>,
) : (Boolean, Float, Float) -> Unit {
    override fun invoke(
        cancelled: Boolean,
        releaseProgress: Float,
        velocityY: Float,
    ) {
        // Named arguments keep the Float parameters apart; swapping releaseProgress and velocityY
        // would still compile but give wrong results.
        settlePullDown(
            panHeight = panHeight,
            scope = scope,
            canvasSizeState = canvasSizeState,
            player = player,
            isDismissing = isDismissing,
            scaleState = scaleState,
            isVisibleState = isVisibleState,
            animationOffset = animationOffset,
            cancelled = cancelled,
            releaseProgress = releaseProgress,
            velocityY = velocityY,
        )
    }
}
