/*
 * Follows the first pointer across the bar and reports its start, each move and its end as
 * fractions of the bar width. It consumes each change so other handlers skip it.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

private suspend fun AwaitPointerEventScope.handleProgressDrag(
    onStart: (Float) -> Unit,
    onDrag: (Float) -> Unit,
    onEnd: () -> Unit
) {
    // Clamps to 0..1: on a 200 px bar, x = 50 gives 0.25 and x = -20 gives 0.
    fun positionFraction(x: Float): Float = (x / size.width).coerceIn(0f, 1f)
    val down = awaitFirstDown(requireUnconsumed = false)
    onStart(positionFraction(down.position.x))
    down.consume()

    while (true) {
        val event = awaitPointerEvent()
        val change = event.changes.firstOrNull { it.id == down.id } ?: break
        onDrag(positionFraction(change.position.x))
        change.consume()
        // The release position still goes to onDrag before onEnd.
        if (!change.pressed) break
    }
    onEnd()
}
