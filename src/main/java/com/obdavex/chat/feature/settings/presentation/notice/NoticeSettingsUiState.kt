/*
 * Holds the notice screen's state: four switch values, load flags, and the settings whose updates
 * are pending.
 */
package com.obdavex.chat.feature.settings.presentation.notice

/**
 * Defaults hasLoaded to false and isLoading to true, so a fresh state disables every switch.
 */
data class NoticeSettingsUiState(
    val messageSound: Boolean = true,
    val callRingtone: Boolean = true,
    val messageVibration: Boolean = true,
    val callVibration: Boolean = true,
    val hasLoaded: Boolean = false,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val loadFailed: Boolean = false,
    val updatingSettings: Set<NoticeSetting> = emptySet(),
)
