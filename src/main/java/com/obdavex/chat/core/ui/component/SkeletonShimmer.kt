/*
 * Paints a moving light gradient band over composables to mark them as loading placeholders.
 * rememberSkeletonShimmer runs one infinite transition and wraps its animated float in a
 * ProgressState. The skeletonShimmer modifier reads that value while drawing, so placeholders that
 * share one returned state move together. Content is drawn first, then the band is painted over
 * it, clipped to the shape.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope

private const val shimmerDurationMillis = 1_300
private const val shimmerWidthFactor = 1.25f

private val shimmerColors =
    listOf(
        Color(0xFFEFEFEF),
        Color(0xFFFAFAFA),
        Color(0xFFEFEFEF),
    )

@Composable
fun rememberSkeletonShimmer(): ProgressState {
    val infinite = rememberInfiniteTransition(label = "skeleton_shimmer")
    // Progress goes linearly from -1 to 2, then jumps back, so the band starts each 1300 ms cycle
    // fully off the left edge.
    val progress =
        infinite.animateFloat(
            initialValue = -1f,
            targetValue = 2f,
            animationSpec =
                infiniteRepeatable(
                    animation = tween(durationMillis = shimmerDurationMillis, easing = LinearEasing),
                    repeatMode = RepeatMode.Restart,
                ),
            label = "skeleton_shimmer_progress",
        )
    return remember(progress) { ProgressState(progress) }
}

fun Modifier.skeletonShimmer(
    shimmer: ProgressState,
    shape: Shape = RectangleShape,
): Modifier =
    this.clip(shape)
        .drawWithContent {
            drawContent()
            drawShimmer(shimmer)
        }

private fun DrawScope.drawShimmer(shimmer: ProgressState) {
    val width = size.width
    val height = size.height
    val bandWidth = width * shimmerWidthFactor
    // With width 100 the band is 125 wide: progress -1 gives -225..-100, 0 gives -125..0, 1 gives
    // -25..100, and 2 gives 75..200.
    val start = width * shimmer.progress.value - bandWidth

    // The gradient ends at full height, so the band slants diagonally rather than running straight
    // across.
    drawRect(
        brush =
            Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(start, 0f),
                end = Offset(start + bandWidth, height),
            ),
    )
}
