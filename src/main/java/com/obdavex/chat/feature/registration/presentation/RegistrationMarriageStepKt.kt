/*
 * Renders the marriage-status registration step as a column with a title, a subtitle, an option
 * list that fills the spare height, an optional error line and a continue button. The caller holds
 * the chosen option id and passes it back as selectedMarriage, and taps come back through
 * onMarriageSelected. While isLoading is true, the list gets a false flag and the continue button
 * gets the loading state.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

/**
 * With three labels in the array, the options get ids 1, 2 and 3 in array order, so reordering the
 * array resource changes which id each label reports.
 */
@Composable
fun RegistrationMarriageStep(
    selectedMarriage: Int,
    isLoading: Boolean,
    errorMessage: String?,
    onMarriageSelected: (Int) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Option ids are 1-based, following the order of the string array.
    val options = stringArrayResource(R.array.registration_marriage_options).mapIndexed { index, label ->
        RegistrationSelectionOption(index + 1, label)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.registration_marriage_title),
            color = Color(0xFF101828),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 36.sp,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.registration_marriage_subtitle),
            color = Color(0xFF667085),
            fontSize = 16.sp,
        )
        Spacer(Modifier.height(24.dp))
        // weight(1f) gives the list all the height left after the headings, error and button,
        // which keeps the button at the bottom; the last argument is the inverse of isLoading.
        IncomeOptionList(
            options,
            selectedMarriage,
            onMarriageSelected,
            Modifier
                .fillMaxWidth()
                .weight(1f),
            !isLoading,
        )
        // Only a null message hides both the 8 dp spacer and the error text.
        if (errorMessage != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = errorMessage,
                color = Color(0xFFD92D20),
                fontSize = 13.sp,
            )
        }
        Spacer(Modifier.height(16.dp))
        // The button receives the raw loading flag; this function does not check selectedMarriage
        // before continuing.
        RegistrationContinueButton(isLoading, onContinue)
    }
}
