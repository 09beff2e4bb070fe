/*
 * Renders the account deactivation form from an immutable AccountDeactivationUiState and passes
 * every user action back up through callbacks, so the screen keeps no state of its own beyond the
 * scroll position. The user picks one reason from a radio list. For any reason other than Coupled
 * they may also type a detail, and then they tap the primary button. Which dialog appears on top
 * is decided entirely by state.dialog, which the caller sets. The single isSubmitting flag locks
 * the whole screen while it is true, and validation errors take priority over submit errors in the
 * one message line.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * Colors used only inside this file; every hard-coded color in the composables below comes from
 * here or from Color.White and Color.Transparent.
 */
private val ColorBackground = Color(0xFFF4F4F4)
private val ColorTextFieldContainer = Color(0xFFF9FAFB)
private val ColorTextPrimary = Color(0xFF0E0E0E)
private val ColorAccent = Color(0xFFEE9F1F)
private val ColorMessageError = Color(0xFFB3261E)
/**
 * Fills the submit button; with no start or end given, linearGradient runs from the top-left
 * corner to the bottom-right corner of the drawn area.
 */
private val PrimaryGradient = Brush.linearGradient(
    colors = listOf(
        Color(0xFFFF5C85),
        Color(0xFFFF8063)
    )
)
private val SecondaryGradient = Brush.linearGradient(
    colors = listOf(
        Color(0xFFFFA8BC),
        Color(0xFFFFB4A4)
    )
)

/**
 * State flows down and events flow up: every change, including the text of the detail field, goes
 * through the caller. The screen shows a new value only after the caller returns a new state.
 */
@Composable
fun AccountDeactivationScreen(
    state: AccountDeactivationUiState,
    onBack: () -> Unit,
    onReasonSelected: (AccountDeactivationReason) -> Unit,
    onDetailChanged: (String) -> Unit,
    onSubmit: () -> Unit,
    onDismissDialog: () -> Unit,
    onContinueDeactivation: () -> Unit,
    onConfirmDeactivation: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The back button is disabled while isSubmitting is true, so the user cannot leave mid-request
    // from the top bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(id = R.string.account_deactivation_title),
                onBackClick = onBack,
                backButtonEnabled = !state.isSubmitting
            )
        },
        containerColor = ColorBackground
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = 15.dp,
                    vertical = 20.dp
                ),
            horizontalAlignment = Alignment.Start
        ) {
            // Section heading above the reason list, left-aligned across the full width.
            Text(
                text = stringResource(id = R.string.account_deactivation_reason_title),
                modifier = Modifier.fillMaxWidth(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                color = ColorTextPrimary
            )

            Spacer(modifier = Modifier.height(20.dp))

            // clip must come before background so the white fill is drawn with rounded corners;
            // reversing the two would paint square corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
            ) {
                // One row per enum entry in declaration order, so adding a reason constant adds a
                // row here automatically. The exhaustive when in textRes then needs a matching
                // branch before the code compiles.
                AccountDeactivationReason.entries.forEach { reason ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(58.dp)
                            .clickable(
                                enabled = !state.isSubmitting,
                                role = Role.RadioButton,
                                onClick = { onReasonSelected(reason) }
                            )
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The checked state is derived only from equality with
                        // state.selectedReason, so a null selection leaves every button unchecked.
                        // Both this button and the enclosing row report the same reason, so
                        // re-tapping the current choice still reaches the caller.
                        RadioButton(
                            selected = state.selectedReason == reason,
                            onClick = { onReasonSelected(reason) },
                            enabled = !state.isSubmitting,
                            colors = RadioButtonDefaults.colors(
                                selectedColor = ColorAccent,
                                unselectedColor = Color(0xFFD1D5DB)
                            )
                        )
                        // The label comes from textRes, so a reason and its text always stay
                        // paired.
                        Text(
                            text = stringResource(id = reason.textRes()),
                            fontSize = 16.sp,
                            color = ColorTextPrimary
                        )
                    }
                }
            }

            // The free-text detail is not asked for when the user is leaving because of a relationship.
            if (state.selectedReason != null && state.selectedReason != AccountDeactivationReason.Coupled) {
                // Spacing exists only while the field is shown, so hiding the field for Coupled
                // leaves no empty gap.
                Spacer(modifier = Modifier.height(20.dp))

                // Fixed at exactly four lines and 116dp. Hiding this field does not clear
                // state.detail; whatever the caller keeps there survives a switch to Coupled and
                // back.
                OutlinedTextField(
                    value = state.detail,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(116.dp),
                    onValueChange = onDetailChanged,
                    enabled = !state.isSubmitting,
                    placeholder = {
                        Text(text = stringResource(id = R.string.account_deactivation_detail_placeholder))
                    },
                    maxLines = 4,
                    minLines = 4,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = ColorTextFieldContainer,
                        unfocusedContainerColor = ColorTextFieldContainer,
                        disabledContainerColor = ColorTextFieldContainer,
                        focusedBorderColor = ColorAccent,
                        unfocusedBorderColor = Color.Transparent
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
            }

            // Placed between the form and the button; it composes nothing when there is no error,
            // so it adds no space then.
            AccountDeactivationMessage(state = state)

            Spacer(modifier = Modifier.height(20.dp))

            // loading and enabled are both derived from isSubmitting, so the spinner shows exactly
            // when the button cannot be pressed, and a second tap cannot resubmit.
            DeactivationPrimaryButton(
                loading = state.isSubmitting,
                enabled = !state.isSubmitting,
                onClick = onSubmit
            )

            Spacer(modifier = Modifier.height(32.dp))
        }
    }

    // Dialogs are composed after the Scaffold as overlays. Because state.dialog is a single
    // nullable value, at most one dialog is ever on screen.
    when (state.dialog) {
        null -> Unit
        // Shown for the Coupled reason. Confirming moves on through onContinueDeactivation, while
        // tapping outside and tapping cancel both call onDismissDialog. Nothing here checks
        // isSubmitting.
        AccountDeactivationDialog.CoupledGuide -> {
            AppAlertDialog(
                onDismissRequest = onDismissDialog,
                confirmText = stringResource(id = R.string.account_deactivation_continue),
                onConfirm = onContinueDeactivation,
                title = {
                    Text(text = stringResource(id = R.string.account_deactivation_coupled_title))
                },
                text = {
                    Text(text = stringResource(id = R.string.account_deactivation_coupled_message))
                },
                dismissText = stringResource(id = R.string.cancel),
                onDismiss = onDismissDialog
            )
        }

        // The final confirmation. While a request runs, both buttons are disabled and the confirm
        // button shows loading, so the cancel handler is reached only through the enabled dismiss
        // button.
        AccountDeactivationDialog.Confirmation -> {
            AppAlertDialog(
                // Dismissal is ignored while the request is in flight.
                onDismissRequest = {
                    if (!state.isSubmitting) {
                        onDismissDialog()
                    }
                },
                confirmText = stringResource(id = R.string.account_deactivation_confirm),
                onConfirm = onConfirmDeactivation,
                title = {
                    Text(text = stringResource(id = R.string.account_deactivation_confirm_title))
                },
                text = {
                    Text(text = stringResource(id = R.string.account_deactivation_confirm_message))
                },
                dismissText = stringResource(id = R.string.cancel),
                onDismiss = onDismissDialog,
                confirmEnabled = !state.isSubmitting,
                dismissEnabled = !state.isSubmitting,
                confirmLoading = state.isSubmitting
            )
        }
    }
}

/**
 * Picks at most one error string. For example, with validationError = DetailTooShort and
 * submitError = Network, the outer when matches first and detail_too_short is shown.
 */
@Composable
private fun AccountDeactivationMessage(state: AccountDeactivationUiState) {
    // The nested when runs only when validationError is null. If both errors are null, the whole
    // expression is null and the elvis return exits before any Text is composed.
    val errorRes = when (state.validationError) {
        AccountDeactivationValidationError.ReasonRequired -> R.string.account_deactivation_reason_required
        AccountDeactivationValidationError.DetailRequired -> R.string.account_deactivation_detail_required
        AccountDeactivationValidationError.DetailTooShort -> R.string.account_deactivation_detail_too_short
        null -> when (state.submitError) {
            AccountDeactivationError.Network -> R.string.account_deactivation_error_network
            AccountDeactivationError.Timeout -> R.string.account_deactivation_error_timeout
            AccountDeactivationError.Server -> R.string.account_deactivation_error_server
            AccountDeactivationError.InvalidResponse -> R.string.account_deactivation_error_invalid_response
            AccountDeactivationError.Unknown -> R.string.account_deactivation_error_unknown
            null -> null
        }
    } ?: return

    // The 12dp top padding belongs to the message itself, so it disappears along with the message.
    Text(
        text = stringResource(id = errorRes),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        fontSize = 13.sp,
        textAlign = TextAlign.Start,
        color = ColorMessageError
    )
}

/**
 * Full-width 44dp submit button; the caller drives both flags from the same isSubmitting value.
 */
@Composable
private fun DeactivationPrimaryButton(
    loading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit
) {
    AppButton(
        onClick = onClick,
        enabled = enabled,
        brush = PrimaryGradient,
        shape = RoundedCornerShape(8.dp),
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp),
    ) {
        // The 22dp spinner takes the place of the label inside the 44dp height, so the button
        // keeps the same size while loading.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(22.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            // Uses the same confirm string as the confirmation dialog's confirm button.
            Text(
                text = stringResource(id = R.string.account_deactivation_confirm),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White
            )
        }
    }
}

/**
 * Maps each reason to its label. Because the when is exhaustive and has no else branch, any new
 * AccountDeactivationReason fails to compile until it gets a string here.
 */
@StringRes
internal fun AccountDeactivationReason.textRes(): Int {
    return when (this) {
        AccountDeactivationReason.Coupled -> R.string.account_deactivation_reason_coupled
        AccountDeactivationReason.BadExperience -> R.string.account_deactivation_reason_bad_experience
        AccountDeactivationReason.NoMatch -> R.string.account_deactivation_reason_no_match
        AccountDeactivationReason.Other -> R.string.account_deactivation_reason_other
    }
}
