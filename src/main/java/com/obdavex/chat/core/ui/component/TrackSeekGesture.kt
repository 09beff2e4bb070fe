/*
 * Follows one pointer across the bar and reports its x as a fraction of the width. The gesture
 * ends when that pointer lifts or is no longer present.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * Tracks the seek gesture code path.
 */
private suspend fun AwaitPointerEventScope.trackSeekGesture(
    onSeek: (Float) -> Unit,
    onSeekEnd: () -> Unit,
) {
    val pointer = awaitFirstDown(requireUnconsumed = false)

    fun seekTo(x: Float) {
        // Width is floored at 1 to avoid dividing by zero; x = 150 on a 300 px bar gives 0.5.
        onSeek((x / size.width.coerceAtLeast(1)).coerceIn(0f, 1f))
    }

    seekTo(pointer.position.x)
    pointer.consume()

    while (true) {
        val event = awaitPointerEvent()
        // If the tracked pointer drops out of the event, the loop ends and onSeekEnd still runs.
        val change = event.changes.firstOrNull { it.id == pointer.id } ?: break
        seekTo(change.position.x)
        change.consume()
        if (!change.pressed) {
            break
        }
    }
    onSeekEnd()
}
