/*
 * Renders the education step of registration: a title and hint, a selectable list of options built
 * from a string array resource, an optional error line, and a continue button at the bottom. The
 * caller holds the selection as an index into that array and receives changes through
 * onEducationSelected. Reordering the resource array therefore changes which label a stored index
 * refers to.
 */
@file:JvmName("RegistrationEducationStepKt")

package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obdavex.chat.R

@Composable
fun RegistrationEducationStep(
    selectedEducation: Int,
    isLoading: Boolean,
    errorMessage: String?,
    onEducationSelected: (Int) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each option is identified by its position in the resource array
    val options = stringArrayResource(R.array.educationOptions).mapIndexed { index, label ->
        RegistrationSelectionOption(index, label)
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
    ) {
        Text(
            text = stringResource(R.string.educationTitle),
            color = Color(0xFF101828),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 36.sp,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.educationHint),
            color = Color(0xFF667085),
            fontSize = 16.sp,
        )
        Spacer(Modifier.height(24.dp))
        // The list takes the leftover height, which keeps the button at the bottom. The last
        // argument is the inverse of isLoading, so it is true exactly when Continue is enabled.
        IncomeOptionList(
            options,
            selectedEducation,
            onEducationSelected,
            Modifier
                .fillMaxWidth()
                .weight(1f),
            !isLoading,
        )
        // Only a non-null errorMessage adds this line. Because the list is weighted, the error and
        // its spacer take fixed height and the list shrinks to make room for them.
        if (errorMessage != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = errorMessage,
                color = Color(0xFFD92D20),
                fontSize = 13.sp,
            )
        }
        // Here a fixed 16dp gap separates the content from the button, unlike the weighted spacer
        // in the country step, because the weighted list already fills the free space.
        Spacer(Modifier.height(16.dp))
        RegistrationContinueButton(isLoading, onContinue)
    }
}
