/*
 * Wraps the pull-down settle step as a function object that matches the (Boolean, Float, Float)
 * shape of onPullSettle. It captures the preview's state holders and settings when constructed.
 * Each call forwards those captured values, followed by the gesture's three arguments, to
 * settlePullDown. The class holds no logic of its own.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/**
 * Binds the preview state to [settlePullDown]. Invoked when a pull-down gesture ends, with
 * whether it was cancelled, the dragged distance and the vertical release velocity.
 */
private class PullDownSettleReference(
    val pullDownVelocity: Float,
    val scope: CoroutineScope,
    val offset: MutableState<J0.v_2>,
    val velocity: MutableState<Boolean>,
    val canDismiss: Boolean,
    val threshold: Float,
    val dimmerTarget: Boolean,
    val dimmer: MutableState<Boolean>,
    val scale: State<Float>,
    val imageSize: MutableState<Offset>,
    val bounds: MutableState<Float>,
    val onDismiss: () -> Unit,
    val showTopBar: MutableState<Boolean>,
    val canReleaseDismiss: MutableState<Boolean>,
    val alpha: MutableFloatState,
    val superStartBlocked: MutableState<Boolean>,
) : (Boolean, Float, Float) -> Unit {
    override fun invoke(
        cancelled: Boolean,
        draggedDistance: Float,
        velocityY: Float,
    ) {
        // Arguments are passed by position, and several neighbours share types such as
        // MutableState<Boolean> or Float, so a reordering would still compile but would bind the
        // wrong values.
        settlePullDown(
            pullDownVelocity,
            scope,
            offset,
            velocity,
            canDismiss,
            threshold,
            dimmerTarget,
            dimmer,
            scale,
            imageSize,
            bounds,
            onDismiss,
            showTopBar,
            canReleaseDismiss,
            alpha,
            superStartBlocked,
            cancelled,
            draggedDistance,
            velocityY,
        )
    }
}
