/*
 * Wraps any inner input composable in a full-width box 56 dp tall, with a light rounded fill and
 * 18 dp of horizontal padding, and centres the input vertically at its start edge.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ComposableSingletonsRegistrationNicknameStepKt {
    // Container drawn around the nickname text field's inner input.
    var inputContainer: @Composable (@Composable () -> Unit) -> Unit = { input ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color(0xFFF6F7F9), RoundedCornerShape(16.dp))
                .padding(horizontal = 18.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The background is applied before the padding, so the fill covers the whole box and
            // only the input is inset by 18 dp.
            input()
        }
    }
}
