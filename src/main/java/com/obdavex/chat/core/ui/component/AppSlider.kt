/*
 * Wraps the Material 3 Slider and RangeSlider in a shared look: a white circular thumb and a thin
 * rounded track drawn on a Canvas. Each public slider remembers a state object, which is rebuilt
 * only when steps or valueRange change, and copies the caller's values into it on every
 * composition. The track lambdas turn the state's values into 0..1 fractions of its track range.
 * AppSliderTrackCanvas then paints a full-width grey line and, over it, the active segment between
 * those fractions. When disabled, the thumb and both track layers are drawn with reduced alpha.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

/**
 * APP 风格的滑动条组件，使用自定义的手柄与轨道。
 */
@Composable
fun AppSlider(
    value: Float,
    onValueChange: (Float) -> Unit,
    activeTrackColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // The thumb and track are custom. The colors passed here still set the slider's color scheme.
    // The state follows the caller's value on every composition.
    val state = remember(steps, valueRange) { SliderState(value, steps, valueRange) }
    // The remember block reruns only when steps or valueRange change, so without this assignment
    // later changes to value would never reach the state.
    state.value = value
    Slider(
        state = state,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        colors = SliderDefaults.colors(
            thumbColor = Color.White,
            activeTrackColor = activeTrackColor,
            inactiveTrackColor = InactiveTrackColor
        ),
        thumb = {
            AppSliderThumb(enabled = enabled)
        },
        track = { state ->
            AppSliderTrack(
                state = state,
                colors = activeTrackColor,
                enabled = enabled
            )
        },
    )
}

/**
 * 带范围功能的滑动条，支持起始和结束手柄。
 */
@Composable
fun AppRangeSlider(
    value: ClosedFloatingPointRange<Float>,
    onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
    activeTrackColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
) {
    // Keyed like the single slider. value only seeds the first state, and the two assignments
    // below keep both ends in step with the caller afterwards.
    val state = remember(steps, valueRange) {
        RangeSliderState(value.start, value.endInclusive, steps, valueRange)
    }
    state.startValue = value.start
    state.endValue = value.endInclusive
    RangeSlider(
        state = state,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        onValueChangeFinished = onValueChangeFinished,
        colors = SliderDefaults.colors(
            thumbColor = Color.White,
            activeTrackColor = activeTrackColor,
            inactiveTrackColor = InactiveTrackColor
        ),
        startThumb = { AppSliderThumb(enabled = enabled) },
        endThumb = { AppSliderThumb(enabled = enabled) },
        track = { state ->
            AppRangeSliderTrack(
                state = state,
                colors = activeTrackColor,
                enabled = enabled
            )
        },
    )
}

/**
 * Maps both ends of the state into fractions of the track range. For example, trackRange 0..10
 * with start 2 and end 7 gives 0.2 and 0.7.
 */
@Composable
fun AppRangeSliderTrack(
    state: RangeSliderState,
    colors: Color,
    enabled: Boolean
) {
    val activeRangeStart = state.startValue
    val activeRangeEnd = state.endValue
    val valueRange = state.trackRange

    // 计算 0.0-1.0 范围内的起始/结束比例
    val startFraction = if (valueRange.endInclusive - valueRange.start == 0f) 0f
    else (activeRangeStart - valueRange.start) / (valueRange.endInclusive - valueRange.start)

    // When the range has zero width, start falls back to 0 and end to 1, so the active colour
    // covers the whole track instead of dividing by zero.
    val endFraction = if (valueRange.endInclusive - valueRange.start == 0f) 1f
    else (activeRangeEnd - valueRange.start) / (valueRange.endInclusive - valueRange.start)

    // Clamping keeps a value outside the track range from drawing past either edge of the canvas.
    AppSliderTrackCanvas(
        startFraction = startFraction.coerceIn(0f, 1f),
        endFraction = endFraction.coerceIn(0f, 1f),
        colors = colors,
        enabled = enabled
    )
}

/**
 * The shadow is applied before clip, so the clip does not cut it off. A disabled thumb is drawn at
 * 0.7 alpha.
 */
@Composable
fun AppSliderThumb(
    enabled: Boolean
) {
    // 白色圆形带阴影的手柄
    Box(
        modifier = Modifier
            .size(20.dp)
            .shadow(2.dp, CircleShape)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = if (enabled) 1f else 0.7f))
    )
}

@Composable
fun AppSliderTrack(
    state: SliderState,
    colors: Color,
    enabled: Boolean
) {
    // For example, trackRange -1..1 with value 0 gives 0.5. A zero-width range gives 0, which
    // collapses the active segment onto the left edge.
    val fraction = if (state.trackRange.endInclusive - state.trackRange.start == 0f) 0f
    else (state.value - state.trackRange.start) / (state.trackRange.endInclusive - state.trackRange.start)

    // A single slider always fills from the left edge up to the thumb's fraction.
    AppSliderTrackCanvas(
        startFraction = 0f,
        endFraction = fraction.coerceIn(0f, 1f),
        colors = colors,
        enabled = enabled
    )
}

@Composable
fun AppSliderTrackCanvas(
    startFraction: Float,
    endFraction: Float,
    colors: Color,
    enabled: Boolean
) {
    // The same disabled alpha applies to both the grey and the active line, so the track fades as
    // a whole.
    val alphaActive = if (enabled) 1f else 0.5f
    // The stroke width equals the canvas height, 4dp, and each line runs along the vertical
    // centre. The round caps reach half a stroke past each end. The grey line is drawn first so
    // the active one covers it. With a 300px width and fractions 0.2 to 0.7, the active segment
    // spans 60px to 210px.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(4.dp)
    ) {
        // 绘制背景轨道
        drawLine(
            color = InactiveTrackColor.copy(alpha = alphaActive),
            start = Offset(0f, center.y),
            end = Offset(size.width, center.y),
            strokeWidth = size.height,
            cap = StrokeCap.Round
        )
        // 绘制激活部分
        drawLine(
            color = colors.copy(alpha = alphaActive),
            start = Offset(size.width * startFraction, center.y),
            end = Offset(size.width * endFraction, center.y),
            strokeWidth = size.height,
            cap = StrokeCap.Round
        )
    }
}

/**
 * 滑动条未激活轨道颜色。
 */
val InactiveTrackColor = Color(0xFFE4E4E4)
