/*
 * Animates a swipe offset over 160 ms, starting from its current value and ending at the target.
 */
package com.obdavex.chat.feature.message.inbox.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.S1

private suspend fun animateSwipeOffset(
    target: Float,
    swipeOffset: S1,
) {
    val animatable = Animatable(currentSwipeOffset(swipeOffset))
    animatable.animateTo(
        targetValue = target,
        animationSpec = tween(durationMillis = 160),
    ) {
        // Runs on every animation frame, so each intermediate value is written back to
        // swipeOffset.
        writeSwipeOffset(swipeOffset, value)
    }
}
