/*
 * Renders the notification settings page as a stateless composable with four switch rows (message
 * sound, call ringtone, message vibration, call vibration) in one white card, plus a retry button
 * after a failed load. Every value shown comes from NoticeSettingsUiState, and every user action
 * leaves through a callback, so the caller owns the state and the snackbar host. Each row's
 * displayed value and enabled flag are derived from the same state, the value through hasLoaded
 * and the enabled flag through isSettingEnabled.
 */
package com.obdavex.chat.feature.settings.presentation.notice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar

import settings.NoticeSettingItem

/**
 * The on...Changed callbacks get the requested new Boolean, but the screen never changes uiState
 * itself, so a switch only moves once the caller supplies a new state.
 */
@Composable
fun NoticeSettingsScreen(
    uiState: NoticeSettingsUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onMessageSoundChanged: (Boolean) -> Unit,
    onCallRingtoneChanged: (Boolean) -> Unit,
    onMessageVibrationChanged: (Boolean) -> Unit,
    onCallVibrationChanged: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Scaffold's contentPadding is applied before the 16 dp by 15 dp inset, so the card starts
    // below the top bar and then gets its own margin.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(R.string.notice_settings_title),
                onBackClick = onBack
            )
        },
        snackbarHost = {
            AppSnackbarHost(hostState = snackbarHostState)
        },
        containerColor = containerColorLight,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(horizontal = 16.dp, vertical = 15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // clip comes before background so the white fill follows the 8 dp rounded corners; in
            // the reverse order the white would be drawn as a square.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(color = Color.White)
                    .padding(vertical = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // takeIf yields null until hasLoaded is true, so the default true values are never
                // shown as real settings; with the default state, checked is null, and enabled is
                // false because hasLoaded is false.
                NoticeSettingItem(
                    title = stringResource(R.string.notice_settings_message_sound),
                    checked = uiState.messageSound.takeIf { uiState.hasLoaded },
                    enabled = uiState.isSettingEnabled(NoticeSetting.MessageSound),
                    onCheckedChange = onMessageSoundChanged,
                )
                NoticeSettingItem(
                    title = stringResource(R.string.notice_settings_call_ringtone),
                    checked = uiState.callRingtone.takeIf { uiState.hasLoaded },
                    enabled = uiState.isSettingEnabled(NoticeSetting.CallRingtone),
                    onCheckedChange = onCallRingtoneChanged,
                )
                NoticeSettingItem(
                    title = stringResource(R.string.notice_settings_message_vibration),
                    checked = uiState.messageVibration.takeIf { uiState.hasLoaded },
                    enabled = uiState.isSettingEnabled(NoticeSetting.MessageVibration),
                    onCheckedChange = onMessageVibrationChanged,
                )
                NoticeSettingItem(
                    title = stringResource(R.string.notice_settings_call_vibration),
                    checked = uiState.callVibration.takeIf { uiState.hasLoaded },
                    enabled = uiState.isSettingEnabled(NoticeSetting.CallVibration),
                    onCheckedChange = onCallVibrationChanged,
                )

                // The retry button appears only while loadFailed is true and sits centered inside
                // the card below the four rows.
                if (uiState.loadFailed) {
                    TextButton(
                        onClick = onRetry,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        content = NoticeSettingsScreenLambdas.textButtonLabel,
                    )
                }
            }
        }
    }
}

// A switch can be toggled only after loading, while no load runs and its own update is not pending.
fun NoticeSettingsUiState.isSettingEnabled(
    setting: NoticeSetting,
): Boolean = hasLoaded && !isLoading && setting !in updatingSettings
/**
 * containerColorLight fills the Scaffold behind the white card, so the card stands out against a
 * light grey background.
 */
val containerColorLight = Color(0xFFF4F4F4)
val containerColorDark = Color(0xFF0E0E0E)
