/*
 * Recognises a single-finger pull-down inside a pointer-input coroutine and reports it through
 * three callbacks. It calls onPullStart once the drag passes the touch slop mostly downward, then
 * onPullDrag with each move, then onPullSettle when tracking stops. Sideways or upward movement
 * past the slop before activation abandons the gesture with no callback at all.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlin.math.abs

/**
 * Detects a downward drag past the touch slop, reports each drag delta to [onPullDrag] and,
 * once the drag ends, calls [onPullSettle] with whether it was cancelled, the dragged distance
 * and the vertical velocity.
 */
internal suspend fun AwaitPointerEventScope.awaitPullDownDismiss(
    onPullStart: () -> Unit,
    onPullDrag: (Offset) -> Unit,
    onPullSettle: (Boolean, Float, Float) -> Unit,
) {
    val down = awaitFirstDown(false)
    var previousPosition = down.position
    val tracker = VelocityTracker()
    tracker.addPosition(down.uptimeMillis, down.position)

    var pullActivated = false
    var cancelled = false
    var totalPullY = 0f
    var event = awaitPointerEvent()
    while (true) {
        val changes = event.changes
        // A second pressed pointer stops tracking, and it counts as cancelled only if the pull had
        // already started.
        if (changes.filter { it.pressed }.size > 1) {
            cancelled = pullActivated
            break
        }
        val dragChange = changes.firstOrNull { it.id == down.id } ?: break
        tracker.addPosition(dragChange.uptimeMillis, dragChange.position)
        // The release position is added to the tracker before this check, so the final velocity
        // includes it.
        if (!dragChange.pressed) break

        val totalFromDown = dragChange.position - down.position
        if (!pullActivated) {
            val totalX = totalFromDown.x
            val totalY = totalFromDown.y
            when {
                // With a slop of 8, a move of (3, 10) starts the pull. A move of (9, 9) fails the
                // dominance test, and its x then exceeds the slop, so the gesture is cancelled.
                totalY > viewConfiguration.touchSlop && totalY > abs(totalX) -> {
                    onPullStart()
                    pullActivated = true
                }

                abs(totalX) > viewConfiguration.touchSlop || totalY < -viewConfiguration.touchSlop -> {
                    cancelled = true
                    break
                }
            }
        }
        if (pullActivated) {
            // The delta is measured from the previous event, so on the activating event only the
            // last step is reported, not the whole slop distance.
            val delta = dragChange.position - previousPosition
            totalPullY += delta.y
            onPullDrag(delta)
            // The change is consumed so that other handlers do not also act on the pull.
            dragChange.consume()
        }
        previousPosition = dragChange.position
        event = awaitPointerEvent()
    }
    if (pullActivated) {
        onPullSettle(cancelled, totalPullY, tracker.calculateVelocity().y)
    }
}
