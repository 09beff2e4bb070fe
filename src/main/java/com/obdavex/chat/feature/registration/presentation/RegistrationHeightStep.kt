/*
 * Renders the registration step where the user picks a height in centimetres with a slider. The
 * caller owns the height: each slider move is rounded to a whole number and passed up through
 * onHeightChanged, and the screen shows whatever heightCm comes back in. While isLoading is true,
 * the slider is disabled and the same flag goes to the shared continue button. An optional error
 * line appears under the slider.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppSlider

import kotlin.math.roundToInt

@Composable
internal fun RegistrationHeightStep(
    heightCm: Int,
    isLoading: Boolean,
    error: String?,
    onHeightChanged: (Int) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HeightPrompt()
        Spacer(modifier = Modifier.height(52.dp))
        HeightValue(heightCm)
        Spacer(modifier = Modifier.height(28.dp))
        HeightSlider(
            heightCm = heightCm,
            isLoading = isLoading,
            onHeightChanged = onHeightChanged,
        )
        HeightError(error)
        // The weighted spacer takes all leftover column height, pinning the continue button to the
        // bottom whether or not the error line is shown.
        Spacer(modifier = Modifier.weight(1f))
        RegistrationContinueButton(isLoading = isLoading, onContinue = onContinue)
    }
}

@Composable
private fun HeightPrompt() {
    Text(
        text = stringResource(R.string.registration_height_prompt),
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFF101828),
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 36.sp,
    )
}

@Composable
private fun HeightValue(heightCm: Int) {
    Text(
        text = stringResource(R.string.registration_height_value, heightCm),
        color = Color(0xFFFF5C85),
        fontSize = 42.sp,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
private fun HeightSlider(
    heightCm: Int,
    isLoading: Boolean,
    onHeightChanged: (Int) -> Unit,
) {
    AppSlider(
        value = heightCm.toFloat(),
        onValueChange = { value -> onHeightChanged(value.roundToInt()) },
        activeTrackColor = Color(0xFFFF5C85),
        modifier = Modifier.fillMaxWidth(),
        enabled = !isLoading,
        valueRange = 150f..200f,
        steps = 49,
    )
}

@Composable
private fun HeightError(error: String?) {
    // A null error emits nothing, not even the spacer, so the layout above the button stays
    // unchanged.
    error ?: return
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = error,
        modifier = Modifier.fillMaxWidth(),
        color = Color(0xFFD92D20),
        fontSize = 13.sp,
    )
}
