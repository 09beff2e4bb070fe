package com.obdavex.chat.core.ui.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref
import kotlin.math.exp

/** Applies release inertia frame by frame while [velocity] stays at or above twelve times [scale]. */
private suspend fun zoomPreviewFrameLoop(
    velocity: Ref.LongRef,
    scale: Float,
    offset: MutableState<Offset>,
    imageSize: MutableFloatState,
    containerSize: MutableState<J0.v_2>,
    overflowBounds: MutableState<J0.v_2>,
) {
    // Starts at zero, so the first frame only records its time and moves nothing.
    val lastFrameTime = Ref.LongRef()
    // The velocity is an Offset packed into a Long. The loop ends once its magnitude drops below
    // scale * 12, or when both axes are zeroed by clamping.
    while (Offset(velocity.element).getDistance() >= scale * 12f) {
        withFrameNanos { frameTimeNanos ->
            applyFrameDelta(
                lastFrameTime,
                velocity,
                offset,
                imageSize,
                containerSize,
                overflowBounds,
                frameTimeNanos,
            )
        }
    }
}

/**
 * Integrates one animation frame of the release [velocity] into [offset] and clamps the result
 * to the pan bounds. Velocity decays on axes that were not clamped and stops on clamped ones.
 */
private fun applyFrameDelta(
    lastFrameTime: Ref.LongRef,
    velocity: Ref.LongRef,
    offset: MutableState<Offset>,
    imageSize: MutableFloatState,
    containerSize: MutableState<J0.v_2>,
    overflowBounds: MutableState<J0.v_2>,
    frameTimeNanos: Long,
) {
    if (lastFrameTime.element != 0L) {
        val deltaSeconds =
            ((frameTimeNanos - lastFrameTime.element) / 1_000_000_000f).coerceAtMost(0.032f)
        val currentOffset = currentOffset(offset)
        val inertialOffset = currentOffset + Offset(velocity.element) * deltaSeconds
        val boundedOffset =
            applyBoundsClamp(
                imageSize,
                containerSize,
                overflowBounds,
                inertialOffset,
            )
        // A coordinate that changed under clamping hit a pan bound. Its velocity is dropped rather
        // than pushing into the edge.
        val didClampX = inertialOffset.x != boundedOffset.x
        val didClampY = inertialOffset.y != boundedOffset.y

        setOffset(offset, boundedOffset)
        // At a 16 ms frame this is exp(-0.0832), about 0.92, so about 8% of the speed is lost per
        // frame.
        val friction = exp(deltaSeconds * -5.2f)
        val velocityX = if (didClampX) 0f else Offset(velocity.element).x * friction
        val velocityY = if (didClampY) 0f else Offset(velocity.element).y * friction
        velocity.element = Offset(velocityX, velocityY).packedValue
    }
    lastFrameTime.element = frameTimeNanos
}
