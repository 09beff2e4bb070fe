/*
 * Renders the registration step where the user picks one income range from a list. Each
 * IncomeOption becomes a RegistrationSelectionOption whose value is the option's own index field,
 * and that value is what onIncomeRangeSelected receives. Below the list, a fixed hint appears when
 * showHelper is true, and helperText, if not null, appears as an error line; both can show at
 * once. isLoading disables the list and is forwarded to the continue button.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obdavex.chat.R

import registration.model.IncomeOption

@Composable
internal fun RegistrationIncomeStep(
    incomeOptions: List<IncomeOption>,
    incomeUnit: String,
    selectedIndex: Int?,
    isLoading: Boolean,
    showHelper: Boolean,
    helperText: String?,
    onIncomeRangeSelected: (Int) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
    ) {
        IncomeStepBody(
            incomeOptions = incomeOptions,
            incomeUnit = incomeUnit,
            selectedIndex = selectedIndex,
            isLoading = isLoading,
            showHelper = showHelper,
            helperText = helperText,
            onIncomeRangeSelected = onIncomeRangeSelected,
            onContinue = onContinue,
        )
    }
}

/**
 * Declared on ColumnScope so its children can use weight, which lets the option list stretch
 * between the intro and the bottom controls.
 */
@Composable
private fun ColumnScope.IncomeStepBody(
    incomeOptions: List<IncomeOption>,
    incomeUnit: String,
    selectedIndex: Int?,
    isLoading: Boolean,
    showHelper: Boolean,
    helperText: String?,
    onIncomeRangeSelected: (Int) -> Unit,
    onContinue: () -> Unit,
) {
    IncomeIntro(incomeUnit = incomeUnit)
    Spacer(modifier = Modifier.height(24.dp))
    IncomeOptionList(
        options = incomeOptions.map { option -> option.toSelectionOption() },
        selectedIndex = selectedIndex,
        onOptionSelected = onIncomeRangeSelected,
        modifier = Modifier.fillMaxWidth().weight(1f),
        enabled = !isLoading,
    )
    IncomeHelper(visible = showHelper)
    IncomeError(error = helperText)
    Spacer(modifier = Modifier.height(16.dp))
    RegistrationContinueButton(isLoading = isLoading, onContinue = onContinue)
}

@Composable
private fun IncomeIntro(incomeUnit: String) {
    Text(
        text = stringResource(R.string.registration_income_prompt),
        color = Color(0xFF101828),
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 36.sp,
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = incomeUnitDescription(incomeUnit = incomeUnit),
        color = Color(0xFF667085),
        fontSize = 16.sp,
    )
}

@Composable
private fun incomeUnitDescription(incomeUnit: String): String {
    // A blank unit, whether empty or whitespace only, falls back to the unit-free prompt text
    // instead of formatting a blank into the sentence.
    return if (incomeUnit.isBlank()) {
        stringResource(R.string.registration_income_prompt_default_unit)
    } else {
        stringResource(R.string.registration_income_prompt_with_unit, incomeUnit)
    }
}

private fun IncomeOption.toSelectionOption(): RegistrationSelectionOption {
    return RegistrationSelectionOption(
        value = index,
        label = label,
    )
}

@Composable
private fun IncomeHelper(visible: Boolean) {
    // The helper text is fixed; only its visibility comes from the caller, and hiding it also
    // drops its spacer.
    if (!visible) return

    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = stringResource(R.string.registration_income_default_hint),
        color = Color(0xFFD92D20),
        fontSize = 13.sp,
    )
}

@Composable
private fun IncomeError(error: String?) {
    error ?: return

    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = error,
        color = Color(0xFFD92D20),
        fontSize = 13.sp,
    )
}
