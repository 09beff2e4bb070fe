/*
 * Wraps app content in a full-screen box and lays permission UI over it, driven by one controller
 * that the host creates and hands to descendants through LocalPermissionNotice. The host reads the
 * controller's active notice and active settings dialog and draws a top-anchored card or an alert
 * dialog for whichever is non-null. Once the card is laid out it calls onRendered with the
 * notice's owner, and every dialog outcome goes back through resolveSettingsDialog with the
 * dialog's owner. Both overlays draw their disclosures with the same list composable, which
 * differs only in whether titles are shown.
 */
package com.obdavex.chat.core.permission

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import androidx.compose.ui.res.stringResource

// Only available inside AppPermissionHost; reading it elsewhere fails.
internal val LocalPermissionNotice = compositionLocalOf { defaultPermissionNoticeController() }

@Composable
fun AppPermissionHost(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // remember keeps one controller instance across recompositions; without it, each recomposition
    // would provide a fresh controller to descendants.
    val controller = remember { PermissionNoticeController() }
    CompositionLocalProvider(LocalPermissionNotice provides controller) {
        Box(
            modifier = modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Content is emitted first, so both overlays come after it in the Box's drawing order.
            content()

            controller.activeNotice?.let { notice ->
                PermissionUsageNotice(
                    disclosures = notice.disclosures,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        // Keep the notice drawn above the hosted content.
                        .zIndex(Float.MAX_VALUE)
                        .onGloballyPositioned {
                            // onGloballyPositioned runs after layout and again whenever the card's
                            // position changes, so onRendered can be called more than once for the
                            // same owner.
                            controller.onRendered(notice.owner)
                        }
                )
            }

            // Outside taps, back and the dismiss button all resolve as not granted; only confirm
            // passes openSettings = true.
            controller.activeSettingsDialog?.let { dialog ->
                AppAlertDialog(
                    onDismissRequest = {
                        controller.resolveSettingsDialog(dialog.owner, openSettings = false)
                    },
                    confirmText = stringResource(R.string.permission_settings_confirm),
                    onConfirm = {
                        controller.resolveSettingsDialog(dialog.owner, openSettings = true)
                    },
                    title = {
                        Text(
                            text = stringResource(
                                if (dialog.disclosures.size == 1) {
                                    // With exactly one disclosure its own title becomes the dialog
                                    // title and the list below hides titles, so the title is not
                                    // shown twice.
                                    dialog.disclosures.first().titleRes
                                } else {
                                    // Two or more disclosures, and also an empty list, get the
                                    // generic title; the list then shows each item's title.
                                    R.string.permission_settings_title
                                }
                            )
                        )
                    },
                    text = {
                        PermissionDisclosureList(
                            disclosures = dialog.disclosures,
                            showTitles = dialog.disclosures.size > 1
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(stringResource(R.string.permission_settings_message))
                    },
                    dismissText = stringResource(R.string.permission_settings_dismiss),
                    onDismiss = {
                        controller.resolveSettingsDialog(dialog.owner, openSettings = false)
                    }
                )
            }
        }
    }
}

private fun defaultPermissionNoticeController(): PermissionNoticeController {
    // compositionLocalOf evaluates this default only when the local is read with no provider above
    // it, and error throws IllegalStateException with this message.
    error("AppPermissionHost is missing")
}

@Composable
private fun PermissionUsageNotice(
    disclosures: List<PermissionDisclosure>,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(12.dp)
    // statusBarsPadding comes before the outer padding, so the card sits below the status bar plus
    // a 16dp side and 12dp top and bottom margin. The shadow is applied inside that margin and
    // uses the same rounded shape as the surface.
    Surface(
        modifier = modifier
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .fillMaxWidth()
            .shadow(elevation = 8.dp, shape = shape),
        shape = shape,
        color = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.onSurface
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // The floating card always shows titles, unlike the dialog, which hides them for a
            // single disclosure.
            PermissionDisclosureList(
                disclosures = disclosures,
                showTitles = true
            )
        }
    }
}

@Composable
private fun PermissionDisclosureList(
    disclosures: List<PermissionDisclosure>,
    showTitles: Boolean,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        disclosures.forEachIndexed { index, disclosure ->
            if (index > 0) {
                // A gap goes only before items after the first, so n disclosures get n - 1 gaps of
                // 12dp; three items give two gaps.
                Spacer(modifier = Modifier.height(12.dp))
            }
            if (showTitles) {
                Text(
                    text = stringResource(disclosure.titleRes),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 22.sp
                )
                // The 6dp title-to-message gap exists only when titles are shown.
                Spacer(modifier = Modifier.height(6.dp))
            }
            Text(
                text = stringResource(disclosure.messageRes),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 14.sp,
                lineHeight = 20.sp
            )
        }
    }
}
