/*
 * Immutable state for the general settings screen, combining setting toggles, timezone data and
 * load flags; a default instance starts loading with isLoading true and nothing loaded yet.
 */
package com.obdavex.chat.feature.settings.presentation.general

/**
 * Defaults put timezoneOffsetMinutes at 8 * 60 = 480 with empty timezoneText, and updatingSettings
 * starts empty, so no GeneralSetting counts as updating until one is added.
 */
data class GeneralSettingsUiState(
    val dailyRecommend: Boolean = true,
    val systemMessages: Boolean = true,
    val autoTranslate: Boolean = false,
    val videoMatchEligible: Boolean = false,
    val videoMatchEnabled: Boolean = false,
    val timezoneOffsetMinutes: Int = 8 * 60,
    val timezoneText: String = "",
    val hasLoaded: Boolean = false,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val loadFailed: Boolean = false,
    val updatingSettings: Set<GeneralSetting> = emptySet(),
    val timezoneConfirmationOffsetMinutes: Int? = null,
    val isUpdatingTimezone: Boolean = false,
    val isDeletingAccount: Boolean = false,
)
