/*
 * Shows a matching screen: a rounded card with a warm gradient, pulsing radar rings and a slowly
 * spinning circular avatar loaded from avatarUrl. One infinite transition drives both the ring
 * pulse and the avatar spin. The rings are drawn by drawRadarRings inside a scaled Canvas.
 */
package feature.match.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import coil3.compose.AsyncImage

@Composable
fun MatchingContent(
    avatarUrl: String,
    modifier: Modifier = Modifier,
) {
    // Both animated values share this one transition, so they start together and stay in sync for
    // as long as the composable is in the composition.
    val transition = rememberInfiniteTransition(label = "matching")
    // One full turn takes 8000 ms at constant speed; Restart jumps from 360 back to 0, which looks
    // the same, so the spin appears continuous.
    val rotation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 8000,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "matching_avatar_rotation",
    )
    // Reverse swings the scale from 0.94 up to 1.06 and back, so one grow-and-shrink cycle takes
    // 3000 ms.
    val radarPulse by transition.animateFloat(
        initialValue = 0.94f,
        targetValue = 1.06f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1500,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "matching_radar_pulse",
    )
    // With no start or end given, the gradient runs from the top-left corner to the bottom-right
    // corner of the card.
    val gradient = Brush.linearGradient(listOf(Color(0xFFF8D9A8), Color(0xFFEE9F1F)))

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(gradient),
        contentAlignment = Alignment.Center,
    ) {
        // graphicsLayer scales only the drawn rings, so the 350dp layout size never changes; at
        // 1.06 the rings reach past their bounds and may be cut by the card's rounded clip.
        Canvas(
            modifier = Modifier
                .size(350.dp)
                .graphicsLayer(
                    scaleX = radarPulse,
                    scaleY = radarPulse,
                ),
        ) {
            drawRadarRings(this)
        }
        // The 91dp white circle behind the 87dp image leaves a 2dp white border on each side; the
        // image is rotated, but the white disc is not.
        Box(
            modifier = Modifier
                .size(91.dp)
                .clip(CircleShape)
                .background(Color.White)
                .graphicsLayer(rotationZ = rotation),
            contentAlignment = Alignment.Center,
        ) {
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(87.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Draws three 1dp rings at 46%, 35% and 24% of the smaller side; for a 350dp canvas the radii are
 * about 161, 122.5 and 84dp.
 */
private fun DrawScope.drawRadarRings(
    canvas: DrawScope,
) {
    val ringColor = Color.White.copy(alpha = 0.5f)
    val strokeWidth = 1.dp
    val baseSize = canvas.size.minDimension
    canvas.drawCircle(
        color = ringColor,
        radius = baseSize * 0.46f,
        style = Stroke(width = strokeWidth.toPx()),
    )
    canvas.drawCircle(
        color = ringColor,
        radius = baseSize * 0.35f,
        style = Stroke(width = strokeWidth.toPx()),
    )
    canvas.drawCircle(
        color = ringColor,
        radius = baseSize * 0.24f,
        style = Stroke(width = strokeWidth.toPx()),
    )
}
