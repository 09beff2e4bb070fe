/*
 * Continues a pan after a fling. A suspend loop waits for each display frame, and each frame moves
 * the offset by velocity times elapsed time, clamps it through clampOffset and decays the velocity
 * exponentially. The velocity sits in a shared Ref that the frame step reads and rewrites. The
 * loop tests that Ref before every frame, so it stops once the speed drops below the stop speed.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref
import kotlin.math.exp

/* Keeps moving the content with the remaining fling velocity, frame by frame, until it falls below the threshold. */
private suspend fun decayPan(
    velocity: Ref.ObjectRef<Offset>,
    velocityThresholdPx: Float,
    offsetState: MutableState<Offset>,
    zoomScaleState: MutableFloatState,
    canvasSizeState: MutableState<IntSize>,
    contentSizeState: MutableState<Size>,
) {
    // Zero means no frame has been seen yet, so the first frame only records its timestamp and
    // motion starts from the second frame.
    val lastFrameNanos = Ref.LongRef()
    // The stop speed is twelve times the threshold: a threshold of 50 gives 600 px/s. Zeroing an
    // axis at a bound shrinks the distance and can end the loop early.
    while (velocity.element.getDistance() >= velocityThresholdPx * 12f) {
        withFrameNanos { frameNanos ->
            applyPanDecayFrame(
                lastFrameNanos = lastFrameNanos,
                velocity = velocity,
                offsetState = offsetState,
                zoomScaleState = zoomScaleState,
                canvasSizeState = canvasSizeState,
                contentSizeState = contentSizeState,
                frameNanos = frameNanos,
            )
        }
    }
}

private fun applyPanDecayFrame(
    lastFrameNanos: Ref.LongRef,
    velocity: Ref.ObjectRef<Offset>,
    offsetState: MutableState<Offset>,
    zoomScaleState: MutableFloatState,
    canvasSizeState: MutableState<IntSize>,
    contentSizeState: MutableState<Size>,
    frameNanos: Long,
) {
    if (lastFrameNanos.element != 0L) {
        // Elapsed time is capped at 32 ms, so a stalled frame cannot make the content jump; a 100
        // ms gap still counts as 0.032 s.
        val deltaSeconds = ((frameNanos - lastFrameNanos.element) / 1e9f).coerceAtMost(0.032f)
        // Velocity is in pixels per second, so multiplying by seconds gives this frame's
        // displacement in pixels.
        val nextOffset = offsetState.value + (velocity.element * deltaSeconds)
        val clampedOffset = clampOffset(
            scale = zoomScaleState,
            canvasSize = canvasSizeState,
            contentSize = contentSizeState,
            offset = nextOffset,
        )
        // An axis that hit the bounds loses its velocity.
        val canPanX = nextOffset.x == clampedOffset.x
        val canPanY = nextOffset.y == clampedOffset.y
        updateOffset(offsetState, clampedOffset)
        // The decay factor is e^(-5.2·dt): at 16 ms it is about 0.92, so speed roughly halves
        // every 0.13 s.
        val decay = exp(deltaSeconds * -5.2f)
        velocity.element = Offset(
            if (canPanX) velocity.element.x * decay else 0f,
            if (canPanY) velocity.element.y * decay else 0f,
        )
    }
    // Stored after the step, including on the first frame, so the next frame measures its time
    // from this one.
    lastFrameNanos.element = frameNanos
}
