/*
 * Draws a 24dp icon of three gray dots in a horizontal row, kept as one shared composable lambda.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object ChatTopBarLambdas {

    val iconLambda: @Composable () -> Unit = {
        Canvas(modifier = Modifier.size(24.dp)) {
            // Each value is a fraction of the canvas width, so the dots sit 6, 12 and 18dp across,
            // all centered vertically with a 1.7dp radius.
            setOf(0.25f, 0.5f, 0.75f).forEach { alpha ->
                drawCircle(
                    color = Color(0xff999999),
                    radius = 1.7.dp.toPx(),
                    center = Offset(
                        x = size.width * alpha,
                        y = size.height * 0.5f
                    )
                )
            }
        }
    }

}
