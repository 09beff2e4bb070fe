/*
 * Runs one press-and-hold voice recording gesture: a press starts recording with a haptic, sliding
 * that pointer up past a threshold flags cancellation, and release reports the result through
 * onRecordingEnd.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

suspend fun AwaitPointerEventScope.recordVoiceGesture(
    isEnabled: () -> Boolean,
    hapticFeedback: HapticFeedback,
    cancelThresholdPx: Float,
    onRecordingEnd: (Boolean) -> Unit,
    isRecording: MutableState<Boolean>,
    isCancelled: MutableState<Boolean>
) {
    // Presses that were already consumed still start the gesture, and a disabled recorder drops
    // the press.
    val downEvent = awaitFirstDown(requireUnconsumed = false)
    if (!isEnabled()) {
        return
    }

    val startY = downEvent.position.y
    isRecording.value = true
    isCancelled.value = false
    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)

    var released = false
    while (!released) {
        val event = awaitPointerEvent()
        // The loop also ends if the tracked pointer is missing from the event.
        val change = event.changes.firstOrNull { it.id == downEvent.id } ?: break
        if (!change.pressed) {
            released = true
        } else {
            // Sliding up past the threshold marks the recording as cancelled
            val deltaY = startY - change.position.y
            // Y grows downward, so upward motion is positive and is checked again on each move;
            // for example, a start of 500, a current position of 380 and a threshold of 100 give
            // 120, which is cancelled.
            isCancelled.value = deltaY > cancelThresholdPx
            change.consume()
        }
    }

    // Skipped if isRecording was already cleared, so the callback is not reported twice.
    if (isRecording.value) {
        isRecording.value = false
        onRecordingEnd(isCancelled.value)
    }
    isCancelled.value = false
}
