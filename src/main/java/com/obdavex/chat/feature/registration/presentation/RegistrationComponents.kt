/*
 * Compose pieces of the registration wizard that share one pink accent colour. The continue button
 * and the avatar button are full-width 52 dp buttons that turn off while work runs. The option
 * list draws one RegistrationSelectionOption per row and reports the tapped option's value. The
 * gender step builds its two options from string resources and turns the stored profile code into
 * a list index for the list. It turns a tapped index back into the code and ends with the continue
 * button, which is tied to isSubmitting.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton

/**
 * Used for both buttons and for the selected row's text. The selected row's background
 * (0x1AFF5C85) is the same colour at about a tenth opacity.
 */
private val accent = Color(0xFFFF5C85)

/** The wizard's bottom button; while a step is being saved it shows a spinner and takes no taps. */
@Composable
internal fun RegistrationContinueButton(isLoading: Boolean, onContinue: () -> Unit) {
    // The tap checks isLoading as well as relying on enabled, so onContinue is not called while a
    // save is in flight.
    AppButton(
        onClick = { if (!isLoading) onContinue() },
        enabled = !isLoading,
        brush = SolidColor(accent),
        modifier = Modifier.fillMaxWidth().height(52.dp).testTag("registration_continue"),
    ) {
        // The spinner replaces the label but the button keeps its fixed 52 dp height, so the
        // layout stays put while loading.
        if (isLoading) {
            CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
        } else {
            Text(stringResource(R.string.next_step), fontSize = 16.sp, fontWeight = FontWeight.Bold)
        }
    }
}

/** One choice per row; the chosen row is highlighted. */
@Composable
internal fun IncomeOptionList(
    options: List<RegistrationSelectionOption>,
    selectedIndex: Int?,
    onOptionSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // A row counts as selected when its option's value equals selectedIndex. A null selectedIndex
    // highlights no row. When enabled is false, taps are ignored but the rows keep their colours.
    LazyColumn(modifier = modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        items(options) { option ->
            val selected = option.value == selectedIndex
            Text(
                text = option.label,
                color = if (selected) accent else Color(0xFF101828),
                fontSize = 16.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(if (selected) Color(0x1AFF5C85) else Color(0xFFF6F7F9), RoundedCornerShape(16.dp))
                    .clickable(enabled = enabled) { onOptionSelected(option.value) }
                    .padding(horizontal = 18.dp, vertical = 16.dp),
            )
        }
    }
}

/** The avatar step's main button, which opens the choice of camera or album. */
@Composable
internal fun ChooseAvatarButton(uploading: Boolean, onChooseAvatar: () -> Unit) {
    // This tap has no extra guard, so enabled = !uploading is the only thing stopping it during an
    // upload.
    AppButton(
        onClick = onChooseAvatar,
        enabled = !uploading,
        brush = SolidColor(accent),
        modifier = Modifier.fillMaxWidth().height(52.dp).testTag("registration_choose_avatar"),
    ) {
        Text(stringResource(R.string.registration_avatar_primary_action), fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/** Gender: boy ("B") or girl ("G"); the code is what the profile stores. */
@Composable
internal fun RegistrationGenderStep(
    nickname: String,
    selectedValue: String,
    isSubmitting: Boolean,
    showHint: Boolean,
    errorText: String?,
    onOptionSelect: (String) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // codes and the labels below must keep the same order, because each option's value is its list
    // index and that index is looked up in codes: 0 is "B", 1 is "G".
    val codes = listOf("B", "G")
    val options = listOf(R.string.edit_profile_basic_gender_boy, R.string.edit_profile_basic_gender_girl)
        .mapIndexed { index, label -> RegistrationSelectionOption(index, stringResource(label)) }
    Column(modifier = modifier.fillMaxSize().padding(horizontal = 24.dp)) {
        Text(stringResource(R.string.edit_profile_basic_gender), color = Color(0xFF101828), fontSize = 28.sp, fontWeight = FontWeight.Bold, lineHeight = 36.sp)
        Spacer(Modifier.height(8.dp))
        Text(nickname, color = Color(0xFF667085), fontSize = 16.sp)
        Spacer(Modifier.height(24.dp))
        // An unknown or empty selectedValue gives indexOf -1, which takeIf turns into null, so no
        // row is highlighted. "G" gives 1. Tapping index 1 sends "G" back. weight(1f) lets the
        // list fill the free height, which keeps the button at the bottom. The list is locked
        // while submitting.
        IncomeOptionList(
            options,
            codes.indexOf(selectedValue).takeIf { it >= 0 },
            { index -> onOptionSelect(codes[index]) },
            Modifier.fillMaxWidth().weight(1f),
            !isSubmitting,
        )
        // The hint shows the gender title string again, in red. errorText is separate and can
        // appear under it as well.
        if (showHint) {
            Spacer(Modifier.height(8.dp))
            Text(stringResource(R.string.edit_profile_basic_gender), color = Color(0xFFD92D20), fontSize = 13.sp)
        }
        errorText?.let {
            Spacer(Modifier.height(8.dp))
            Text(it, color = Color(0xFFD92D20), fontSize = 13.sp)
        }
        Spacer(Modifier.height(16.dp))
        RegistrationContinueButton(isSubmitting, onContinue)
    }
}
