/*
 * Renders the registration step where the user picks a birthday on a date wheel and sees a
 * subtitle naming the sign for that date. The birthday travels as a slash-separated year/month/day
 * string. It is parsed into a WheelDate for the picker, and each picker change is formatted back
 * into a string through onBirthdayChanged. The same string is also split again to pick the sign,
 * using ConstellationBoundaryDays.
 */
package com.obdavex.chat.feature.registration.presentation

import com.obdavex.chat.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.core.ui.component.AppDateWheelPicker
import com.obdavex.chat.core.ui.component.WheelDate
import com.obdavex.chat.core.ui.component.formatDate
import java.util.Calendar

// Day of each month from which the next sign applies.
private val ConstellationBoundaryDays = intArrayOf(
    20,
    19,
    21,
    20,
    21,
    22,
    23,
    23,
    23,
    24,
    23,
    22,
)

@Composable
internal fun RegistrationBirthdayStep(
    birthday: String,
    isLoading: Boolean,
    continueHelperText: String?,
    onBirthdayChanged: (String) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Worked out from the birthday string on each recomposition, so the subtitle follows every
    // picker change.
    val constellationName = constellationName(birthday)
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.registrationBirthdayTitle),
            fontSize = 28.sp,
            color = Color(0xFF101828),
            fontWeight = FontWeight.Bold,
            lineHeight = 36.sp,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.registrationBirthdaySubtitle, constellationName),
            fontSize = 16.sp,
            color = Color(0xFF667085),
        )
        Spacer(modifier = Modifier.height(36.dp))
        BirthdayWheelPicker(
            birthday = birthday,
            enabled = !isLoading,
            onBirthdayChanged = onBirthdayChanged,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp),
        )
        val helper = continueHelperText
        // The helper line and its spacer only take up space when a message is present.
        if (helper != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = helper,
                fontSize = 13.sp,
                color = Color(0xFFD92D20),
            )
        }
        // Takes all leftover height, which pushes the continue button to the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        RegistrationContinueButton(
            isLoading = isLoading,
            onContinue = onContinue,
        )
    }
}

@Composable
internal fun BirthdayWheelPicker(
    birthday: String,
    enabled: Boolean,
    onBirthdayChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered once, so the bounds are not recalculated if the date rolls over while this stays
    // composed.
    val yearRange = remember {
        val today = Calendar.getInstance()
        val maximum = today.clone() as Calendar
        // With today as day D of month M in year Y, the picker runs from 1 January of Y−80 to M/D
        // of Y−18. Calendar months are zero-based, hence the +1 below.
        maximum.add(Calendar.YEAR, -18)
        WheelDate(year = today.get(Calendar.YEAR) - 80, month = 1, day = 1) to
            WheelDate(
                year = maximum.get(Calendar.YEAR),
                month = maximum.get(Calendar.MONTH) + 1,
                day = maximum.get(Calendar.DAY_OF_MONTH),
            )
    }
    AppDateWheelPicker(
        modifier = modifier,
        date = parseBirthday(birthday),
        onDateChanged = { date -> onBirthdayChanged(date.formatDate()) },
        minimumDate = yearRange.first,
        maximumDate = yearRange.second,
        enabled = enabled,
    )
}

@Composable
private fun constellationName(birthday: String): String {
    val signs = stringArrayResource(R.array.constellationNames)
    val parts = birthday.split('/')
    // Month is clamped to 1..12 so the boundary lookup stays in bounds. Day is not clamped.
    val month = parts.getOrNull(1)?.toIntOrNull()?.coerceIn(1, 12) ?: 1
    val day = parts.getOrNull(2)?.toIntOrNull() ?: 1
    // Subtracts 3 on or after that month's boundary day and 4 before it. For example, 03/25 meets
    // boundary 21, giving 0, while 03/10 gives -1.
    val signMonth = month - if (day >= ConstellationBoundaryDays[month - 1]) 3 else 4
    // mod(12) wraps negatives, so -1 becomes 11. The clamp guards an array with fewer than 12
    // names.
    return signs[signMonth.mod(12).coerceIn(0, signs.lastIndex)]
}

/**
 * Missing or non-numeric parts fall back to 1998, 1 and 1 separately, with no range checking.
 */
private fun parseBirthday(birthday: String): WheelDate {
    val parts = birthday.split('/')
    return WheelDate(
        year = parts.getOrNull(0)?.toIntOrNull() ?: 1998,
        month = parts.getOrNull(1)?.toIntOrNull() ?: 1,
        day = parts.getOrNull(2)?.toIntOrNull() ?: 1,
    )
}
