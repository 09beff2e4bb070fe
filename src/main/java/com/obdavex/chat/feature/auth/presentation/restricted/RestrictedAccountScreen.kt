/*
 * Draws the restricted-account screen from a RestrictedAccountUiState: a circled "i" icon, the
 * state's message, optional restore and appeal buttons, a progress spinner, an error line, and two
 * dialogs. The screen holds no state of its own. Every tap goes out through a callback, and a
 * dialog shows only while its flag in the state is true. So the caller decides when each dialog
 * opens and closes by changing the state it passes in.
 */
package com.obdavex.chat.feature.auth.presentation.restricted

import com.obdavex.chat.R
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppButton

@Composable
fun RestrictedAccountScreen(
    state: RestrictedAccountUiState,
    onRequestRestore: () -> Unit,
    onDismissRestoreConfirmation: () -> Unit,
    onConfirmRestore: () -> Unit,
    onRestoreSuccessConfirmed: () -> Unit,
    onOpenAppeal: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The safeDrawing insets keep content clear of system bars and cutouts. contentPadding is
    // applied before verticalScroll, so the scroll area stays inside those insets, while the
    // 32/72dp padding applied after it scrolls along with the content.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { contentPadding ->
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 32.dp, vertical = 72.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A 93dp circle outlined in the same pink as the buttons, with a bold "i" centred
            // inside.
            Box(
                modifier =
                    Modifier
                        .size(93.dp)
                        .border(width = 4.dp, color = Color(0xFFFFAFBD), shape = CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "i",
                    color = Color(0xFFFFAFBD),
                    fontSize = 54.sp,
                    lineHeight = 60.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            // The message is shown verbatim and centred, so the default empty string renders as
            // blank space between the two 24dp spacers.
            Text(
                text = state.message,
                color = Color(0xFF333333),
                fontSize = 18.sp,
                lineHeight = 32.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Each button is composed only when its flag is set. Both are disabled while
                // isRestoring is true, so neither a second restore request nor an appeal can be
                // started mid-restore.
                if (state.canRestore) {
                    RestrictedActionButton(
                        text = stringResource(R.string.restricted_restore),
                        enabled = !state.isRestoring,
                        onClick = onRequestRestore,
                    )
                }
                if (state.canAppeal) {
                    RestrictedActionButton(
                        text = stringResource(R.string.restricted_appeal),
                        enabled = !state.isRestoring,
                        onClick = onOpenAppeal,
                    )
                }
                // The spinner sits under the buttons in the same 16dp-spaced column, so it appears
                // without moving the buttons above it.
                if (state.isRestoring) {
                    CircularProgressIndicator()
                }
                // A null error hides this line. A blank message falls back to the restore_failed
                // string, so "" or "  " shows the generic text while "Network error" is shown as
                // given.
                state.restoreErrorMessage?.let { message ->
                    Text(
                        text = message.ifBlank { stringResource(R.string.restore_failed) },
                        color = Color(0xFFD92D20),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
    // Both dialogs are placed outside the Scaffold, so they overlay the whole screen. Back press,
    // outside tap and the cancel button all route to onDismissRestoreConfirmation, so the caller
    // sees a single dismissal path.
    if (state.isRestoreConfirmationVisible) {
        AppAlertDialog(
            onDismissRequest = onDismissRestoreConfirmation,
            confirmText = stringResource(R.string.restore_confirm),
            onConfirm = onConfirmRestore,
            title = { Text(text = stringResource(R.string.restore_confirmation_title)) },
            text = { Text(text = stringResource(R.string.restore_confirmation_message)) },
            dismissText = stringResource(R.string.cancel),
            onDismiss = onDismissRestoreConfirmation,
        )
    }
    // This dialog stays on screen for as long as isRestoreSuccessVisible is true. Tapping confirm
    // only calls onRestoreSuccessConfirmed, so the caller has to clear the flag for the dialog to
    // close.
    if (state.isRestoreSuccessVisible) {
        AppAlertDialog(
            // The success dialog can only be closed through its confirm button.
            onDismissRequest = {},
            confirmText = stringResource(R.string.restore_success_confirm),
            onConfirm = onRestoreSuccessConfirmed,
            title = { Text(text = stringResource(R.string.restore_success_title)) },
            text = { Text(text = stringResource(R.string.restore_success_message)) },
        )
    }
}

/**
 * A fixed 200×48dp pill with a solid pink fill and white label. The restore and appeal buttons
 * share it, so they line up at the same width.
 */
@Composable
fun RestrictedActionButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    AppButton(
        onClick = onClick,
        modifier = Modifier.size(width = 200.dp, height = 48.dp),
        enabled = enabled,
        brush = SolidColor(Color(0xFFFFAFBD)),
        shape = CircleShape,
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
        )
    }
}
