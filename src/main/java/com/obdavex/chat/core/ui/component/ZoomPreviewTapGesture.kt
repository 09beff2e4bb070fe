package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.Job

/**
 * Waits for a first down in the Initial pass without consuming it, then cancels the running
 * offset animation, resets the velocity tracker and clears the blocking flag. Returns once no
 * pointer is pressed any more.
 */
private suspend fun AwaitPointerEventScope.awaitPreviewTapGesture(
    velocityTracker: SmoothedVelocityTracker,
    offsetAnimationJob: MutableState<Job?>,
    isBlockingTapAnimating: MutableState<Boolean>,
) {
    // The Initial pass with requireUnconsumed = false sees every down first, even ones other
    // handlers consume. It consumes nothing itself, so other detectors still get the touch.
    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    offsetAnimationJob.currentJob()?.cancel()
    velocityTracker.reset()
    isBlockingTapAnimating.setFlag(value = false)

    var event = awaitPointerEvent(PointerEventPass.Initial)
    // With several fingers down this keeps waiting until the last one lifts.
    while (true) {
        val changes = event.changes
        when {
            changes.isEmpty() -> return
            changes.none { it.pressed } -> return
            else -> event = awaitPointerEvent(PointerEventPass.Initial)
        }
    }
}
