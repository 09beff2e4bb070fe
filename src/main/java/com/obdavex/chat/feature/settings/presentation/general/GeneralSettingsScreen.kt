/*
 * Draws GeneralSettingsUiState as three white cards and forwards every action to callbacks. The
 * only state held here is whether the delete confirmation is open, and it is saved across
 * configuration changes. Until a load has succeeded once, a failed load replaces all content with
 * an error and retry. Each switch is enabled through canChange, so it locks while loading and
 * while its own save is pending, without blocking the other switches. The time-zone dialog follows
 * the state's pending offset. The delete dialog is local and calls onDeleteAccount only on
 * confirm.
 */
package com.obdavex.chat.feature.settings.presentation.general

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar

private val BackgroundColor = Color(0xFFF4F4F4)
private val RowTextColor = Color(0xFF0E0E0E)
/**
 * Secondary colour, used for the load error text and for entry values such as the time zone.
 */
internal val SubtitleColor = Color(0xFF999999)

/**
 * The general settings: the switches saved on the server, the entries to the notice, beauty and
 * privacy settings, the time zone (synced from the device after a confirmation) and account deletion.
 */
@Composable
fun GeneralSettingsScreen(
    state: GeneralSettingsUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onDailyRecommendChange: (Boolean) -> Unit,
    onSystemMessagesChange: (Boolean) -> Unit,
    onAutoTranslateChange: (Boolean) -> Unit,
    onVideoMatchChange: (Boolean) -> Unit,
    onActionFour: (() -> Unit)?,
    onActionThree: (() -> Unit)?,
    onActionSix: (() -> Unit)?,
    onSyncTimezone: () -> Unit,
    onDismissTimezoneConfirmation: () -> Unit,
    onConfirmTimezoneUpdate: () -> Unit,
    onDeleteAccount: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps an open delete confirmation open across rotation or process restore.
    var deleteConfirmationVisible by rememberSaveable { mutableStateOf(false) }
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = { AppTopBar(title = stringResource(R.string.general_settings_title), onBackClick = onBack) },
        snackbarHost = { AppSnackbarHost(hostState = snackbarHostState) },
        containerColor = BackgroundColor,
    ) { contentPadding ->
        Box(Modifier.fillMaxSize().padding(contentPadding), contentAlignment = Alignment.TopCenter) {
            // This applies only when no load has ever succeeded. Once hasLoaded is true, a later
            // failure leaves the settings visible.
            if (state.loadFailed && !state.hasLoaded) {
                Column(Modifier.padding(top = 40.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(stringResource(R.string.loadError), color = SubtitleColor, fontSize = 14.sp)
                    TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
                }
                // This leaves only the Box content. The dialogs below sit outside the Scaffold and
                // are still evaluated.
                return@Box
            }
            // The width cap keeps rows narrow on wide screens, and the parent's TopCenter
            // alignment centres the column.
            Column(
                modifier = Modifier
                    .widthIn(max = SettingsLayout.MAX_CONTENT_WIDTH.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                SettingsCard {
                    // The switches are controlled: they show the state's value, and a toggle only
                    // sends the new value out, so a switch moves once the state changes.
                    SwitchRow(R.string.general_settings_daily_recommend, state.dailyRecommend, state.canChange(GeneralSetting.DailyRecommend), onDailyRecommendChange)
                    SwitchRow(R.string.general_settings_system_messages, state.systemMessages, state.canChange(GeneralSetting.SystemMessages), onSystemMessagesChange)
                    SwitchRow(R.string.general_settings_auto_translate, state.autoTranslate, state.canChange(GeneralSetting.AutoTranslate), onAutoTranslateChange)
                    // Only eligible accounts see the video match switch.
                    if (state.videoMatchEligible) {
                        // Same rule as the other switches, so a pending video match save locks
                        // only this switch.
                        SwitchRow(R.string.general_settings_video_match, state.videoMatchEnabled, state.canChange(GeneralSetting.VideoMatch), onVideoMatchChange)
                    }
                }
                SettingsCard {
                    // These entry callbacks are nullable. A null one leaves its row visible, with
                    // its arrow, but not clickable.
                    EntryRow(R.string.notice_settings_title, onClick = onActionThree)
                    EntryRow(R.string.general_settings_beauty, onClick = onActionFour)
                    EntryRow(R.string.privacy_settings_title, onClick = onActionSix)
                    // Before the first successful load the time-zone row is inert. It shows
                    // timezoneText as its value.
                    EntryRow(R.string.general_settings_timezone, value = state.timezoneText, onClick = onSyncTimezone.takeIf { state.hasLoaded })
                }
                SettingsCard {
                    // A tap only opens the local confirmation. While a deletion runs, takeUnless
                    // gives null, so the row ignores taps.
                    EntryRow(R.string.general_settings_delete_account, onClick = { deleteConfirmationVisible = true }.takeUnless { state.isDeletingAccount })
                }
            }
        }
    }

    // Copied into a local val so the non-null check carries into the text lambda. The value is in
    // minutes and is passed to formatGmtOffset.
    val pendingOffset = state.timezoneConfirmationOffsetMinutes
    if (pendingOffset != null) {
        // Confirm shows a spinner and cancel is disabled while the time-zone update runs. Closing
        // the dialog is left to the state.
        AppAlertDialog(
            onDismissRequest = onDismissTimezoneConfirmation,
            confirmText = stringResource(R.string.textButtonLabel),
            onConfirm = onConfirmTimezoneUpdate,
            title = GeneralSettingsComposableSingletons.firstDialogTitle,
            text = {
                GeneralSettingsComposableSingletons.firstDialogText(this)
                Text(formatGmtOffset(pendingOffset), fontSize = 16.sp, color = RowTextColor)
            },
            dismissText = stringResource(R.string.cancel),
            confirmLoading = state.isUpdatingTimezone,
            dismissEnabled = !state.isUpdatingTimezone,
        )
    }
    // Confirm hides the dialog first and then calls onDeleteAccount. Dismiss or cancel only hides
    // it.
    if (deleteConfirmationVisible) {
        AppAlertDialog(
            onDismissRequest = { deleteConfirmationVisible = false },
            confirmText = stringResource(R.string.appButtonLabel),
            onConfirm = {
                deleteConfirmationVisible = false
                onDeleteAccount()
            },
            title = GeneralSettingsComposableSingletons.secondDialogTitle,
            text = GeneralSettingsComposableSingletons.secondDialogText,
            dismissText = stringResource(R.string.cancel),
        )
    }
}

// A switch can be changed once loaded, while no load runs and its own save is not pending.
private fun GeneralSettingsUiState.canChange(setting: GeneralSetting): Boolean =
    hasLoaded && !isLoading && setting !in updatingSettings

/**
 * White rounded card that stacks its rows in a column with a little vertical padding.
 */
@Composable
private fun SettingsCard(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(vertical = 6.dp),
    ) { content() }
}

/**
 * A fixed 50 dp row whose title takes all width left of the switch.
 */
@Composable
private fun SwitchRow(@StringRes titleRes: Int, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().height(50.dp).padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(titleRes), modifier = Modifier.weight(1f), color = RowTextColor, fontSize = 15.sp)
        Switch(checked = checked, onCheckedChange = onCheckedChange, enabled = enabled)
    }
}

/**
 * A null onClick adds no clickable modifier, so there is no ripple and no button role, though the
 * arrow is still drawn.
 */
@Composable
private fun EntryRow(@StringRes titleRes: Int, value: String = "", onClick: (() -> Unit)?) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .then(if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(titleRes), modifier = Modifier.weight(1f), color = RowTextColor, fontSize = 15.sp)
        // An empty value draws nothing, so the arrow sits right after the title's space.
        if (value.isNotEmpty()) {
            Text(value, color = SubtitleColor, fontSize = 14.sp, modifier = Modifier.padding(end = 6.dp))
        }
        Image(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = null, modifier = Modifier.size(16.dp))
    }
}
