/*
 * Watches one gesture in the Initial pass, before children see events. It reports true once when
 * two or more pointers are down together, then false when every pointer has lifted, but false only
 * if true was reported.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

private suspend fun AwaitPointerEventScope.reportMultiTouch(onMultiTouch: (Boolean) -> Unit) {
    // requireUnconsumed = false lets tracking start even when a child has already consumed the
    // down.
    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
    var multiTouchReported = false

    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val anyPressed = event.changes.any { it.pressed }
        val pressedCount = event.changes.count { it.pressed }

        if (pressedCount >= 2 && !multiTouchReported) {
            onMultiTouch(true)
            multiTouchReported = true
        }

        // Returns after the gesture, so the caller must call again for the next one.
        if (!anyPressed) {
            if (multiTouchReported) {
                onMultiTouch(false)
            }
            return
        }
    }
}
