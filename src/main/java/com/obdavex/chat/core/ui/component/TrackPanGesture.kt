package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.Job

/**
 * On the first down, cancels the running animation and resets the smoother,
 * then waits until no pointer is pressed any more.
 */
private suspend fun AwaitPointerEventScope.trackPanGesture(
    smoother: VelocitySmoother,
    animationJobState: MutableState<Job?>,
) {
    // Using the Initial pass without requiring unconsumed input means the down is still seen when
    // children consume it. Nothing is consumed here.
    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    animationJobState.value?.cancel()
    smoother.reset()
    // Returns only when every pointer in the event is released.
    do {
        val event = awaitPointerEvent(PointerEventPass.Initial)
    } while (event.changes.any { it.pressed })
}
