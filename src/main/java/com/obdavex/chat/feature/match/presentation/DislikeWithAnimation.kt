/*
 * Slides the list's first card up off the viewport over 350 ms, then, even on cancellation, clears
 * the current profile, resets the offset and clears the in-flight flag.
 */
package com.obdavex.chat.feature.match.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

import app.match.MatchProfile

private suspend fun dislikeWithAnimation(
    listState: LazyListState,
    offsetY: Animatable<Float, AnimationVector1D>,
    viewportHeightPx: Int,
    onCurrentProfileChange: (MatchProfile?) -> Unit,
    onLikeInFlightChange: (Boolean) -> Unit
) {
    try {
        listState.scrollToItem(0)
        offsetY.snapTo(0f)
        // The target is 1.25 viewport heights upward, and a zero height counts as 1, so 800 px
        // gives -1000f.
        offsetY.animateTo(-(viewportHeightPx.coerceAtLeast(1) * 1.25f), tween(350))
    } finally {
        // Always clear the card and reset the offset, even when the animation is cancelled
        onCurrentProfileChange(null)
        // NonCancellable lets this suspending snap still run after the coroutine is cancelled.
        withContext(NonCancellable) { offsetY.snapTo(0f) }
        onLikeInFlightChange(false)
    }
}
