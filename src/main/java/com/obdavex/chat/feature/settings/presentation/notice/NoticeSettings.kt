package com.obdavex.chat.feature.settings.presentation.notice

import settings.remote.GeneralSettingsPayloadDto

/**
 * Copies the four custom sound and vibration flags from settings, and the other fields are fixed:
 * loaded, not loading, no failure; the second argument fills isRefreshing.
 */
fun buildNoticeState(settings: GeneralSettingsPayloadDto, isHasLoaded: Boolean = false): NoticeSettingsUiState =
    NoticeSettingsUiState(
        messageSound = settings.hasCustomMessageSound,
        callRingtone = settings.hasCustomCallRingtone,
        messageVibration = settings.hasCustomMessageVibration,
        callVibration = settings.hasCustomCallVibration,
        hasLoaded = true,
        isLoading = false,
        isRefreshing = isHasLoaded,
        loadFailed = false,
    )

fun createNoticeState(settings: GeneralSettingsPayloadDto, importingHistory: Boolean = false): NoticeSettingsUiState =
    buildNoticeState(settings, importingHistory)
