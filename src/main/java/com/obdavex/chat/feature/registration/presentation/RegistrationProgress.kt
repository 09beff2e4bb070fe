/*
 * Draws a row of small circles, one per registration step, so the user sees progress through the
 * flow. The current step's dot is larger and darker.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun RegistrationProgress(
    currentStep: RegistrationStep,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Goes through every enum entry in declaration order, so adding or reordering steps
        // changes the dots. Exactly one dot is highlighted, the one equal to currentStep.
        RegistrationStep.entries.forEach { step ->
            Box(
                modifier = Modifier
                    .size(if (step == currentStep) 8.dp else 6.dp)
                    .background(if (step == currentStep) Color(0xFF8A8A8A) else Color(0xFFD8D8D8), CircleShape)
            )
        }
    }
}
