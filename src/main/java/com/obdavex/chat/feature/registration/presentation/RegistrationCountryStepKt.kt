/*
 * Renders the country step of registration as a stateless Compose screen: a title and hint, a
 * rounded field that shows the chosen country or a placeholder, optional red messages, and a
 * continue button pinned to the bottom. All state comes in through parameters, and both user
 * actions leave through the two callbacks. The caller therefore owns the chosen country, the
 * loading flag and any error text, and it must recompose with a new countryName after the picker
 * returns.
 */
@file:JvmName("RegistrationCountryStepKt")

package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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

@Composable
fun RegistrationCountryStep(
    countryName: String,
    isLoading: Boolean,
    showHint: Boolean,
    errorMessage: String?,
    onOpenCountryPicker: () -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
    ) {
        Text(
            text = stringResource(R.string.countryTitle),
            color = Color(0xFF101828),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 36.sp,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.countryHint),
            color = Color(0xFF667085),
            fontSize = 16.sp,
        )
        Spacer(Modifier.height(36.dp))
        // Tappable field that opens the country picker
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(58.dp)
                .background(Color(0xFFF6F7F9), RoundedCornerShape(16.dp))
                .clickable(onClick = onOpenCountryPicker)
                .padding(horizontal = 18.dp),
            contentAlignment = Alignment.CenterStart,
        ) {
            // A blank name shows the placeholder in a muted color
            Text(
                text = if (countryName.isBlank()) stringResource(R.string.countryPlaceholder) else countryName,
                color = if (countryName.isBlank()) Color(0xFF98A2B3) else Color(0xFF101828),
                fontSize = 17.sp,
            )
        }
        // The note and the error message are independent: when showHint is true and errorMessage
        // is non-null, both appear, stacked in the same red 13sp style with their own 8dp gaps.
        if (showHint) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.countryNote),
                color = Color(0xFFD92D20),
                fontSize = 13.sp,
            )
        }
        // An empty but non-null string still adds the spacer and an empty Text, so only null hides
        // this block.
        errorMessage?.let {
            Spacer(Modifier.height(8.dp))
            Text(
                text = it,
                color = Color(0xFFD92D20),
                fontSize = 13.sp,
            )
        }
        // The weighted spacer takes all height left in the Column, which pushes the button to the
        // bottom edge however many messages appear above it.
        Spacer(Modifier.weight(1f))
        // The loading flag and the callback are passed on unchanged, so how the button behaves
        // while loading is decided inside RegistrationContinueButton.
        RegistrationContinueButton(isLoading, onContinue)
    }
}
