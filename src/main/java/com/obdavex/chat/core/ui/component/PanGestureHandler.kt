/*
 * A pointer input handler that repeats for every gesture, handing each one to trackPanGesture with
 * the shared smoother and the holder of the running animation job.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.Job

/* Runs [trackPanGesture] for every gesture on the pointer input. */
private class PanGestureHandler(
    private val smoother: VelocitySmoother,
    private val animationJobState: MutableState<Job?>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Because the block restarts after each gesture, every new touch cancels the current
        // animation job and resets the smoother again.
        awaitEachGesture {
            trackPanGesture(smoother, animationJobState)
        }
    }
}
