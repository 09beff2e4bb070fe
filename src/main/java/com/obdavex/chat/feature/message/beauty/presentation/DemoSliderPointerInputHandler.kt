/*
 * A Compose pointer handler that turns presses on a slider track into values and passes each one
 * to the newest callback held in a State. It loops over pointer events forever, mapping every
 * pressed pointer to a value and consuming it; when disabled, it ignores all events.
 */
package com.obdavex.chat.feature.message.beauty.presentation

import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

internal class DemoSliderPointerInputHandler(
    private val enabled: Boolean,
    private val valueRange: ClosedFloatingPointRange<Float>,
    private val scale: Float,
    private val callback: State<(Float) -> Unit>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) {
                val change = awaitPointerEvent()
                change.changes.forEach { pointer ->
                    if (!enabled || !pointer.pressed) {
                        return@forEach
                    }
                    // Map the pointer x inside the padded track to a fraction of the range.
                    val horizontalPadding = 10.dp.toPx()
                    // At 220 px width and 10 px padding, usable width is 200; x = 110 gives 0.5,
                    // so the value is start + 0.5 × scale.
                    val usableWidth = size.width - 2 * horizontalPadding
                    val normalized = if (usableWidth <= 0f) {
                        // A track no wider than its padding always reports the range start.
                        0f
                    } else {
                        ((pointer.position.x - horizontalPadding) / usableWidth).coerceIn(
                            0f,
                            1f,
                        )
                    }
                    // The value is start + fraction × scale, so it reaches the range end only when
                    // scale equals the span of the range.
                    callback.value(valueRange.start + normalized * scale)
                    // Consuming the change keeps other handlers from acting on the same press.
                    pointer.consume()
                }
            }
        }
    }
}
