/*
 * Maps the settings payload into screen state, normalising its timezone offset to an in-range
 * quarter-hour value, and formats any offset as a GMT label.
 */
package com.obdavex.chat.feature.settings.presentation.general

import settings.remote.GeneralSettingsPayloadDto

internal fun GeneralSettingsPayloadDto.toUiState(isRefreshing: Boolean = false): GeneralSettingsUiState {
    return buildUiState(payload = this, isRefreshing = isRefreshing)
}

internal fun formatGmtOffset(offsetMinutes: Int): String {
    val clampedOffset = clampUtcOffset(offsetMinutes)
    val sign = if (clampedOffset >= 0) "+" else "-"
    val absoluteMinutes = kotlin.math.abs(clampedOffset)
    // Clamped -330 becomes GMT-05:30; the minutes part is always 00, 15, 30 or 45.
    return "GMT$sign%02d:%02d".format(absoluteMinutes / 60, absoluteMinutes % 60)
}

// Rounds to the nearest quarter hour; offsets outside -12:00..+14:00 fall back to +08:00.
internal fun clampUtcOffset(offsetMinutes: Int): Int {
    // Adding ±7 before truncating division rounds to the nearest 15: 337 gives 344/15=22, so 330;
    // -337 gives -330.
    val roundedMinutes = ((offsetMinutes + if (offsetMinutes >= 0) 7 else -7) / 15) * 15
    return roundedMinutes.takeIf { it in -720..840 } ?: 480
}

internal fun buildUiState(
    payload: GeneralSettingsPayloadDto,
    isRefreshing: Boolean = false,
): GeneralSettingsUiState {
    return GeneralSettingsUiState(
        dailyRecommend = payload.dailyRecommend,
        systemMessages = payload.isSystemMessageOff,
        autoTranslate = payload.autoTranslate,
        videoMatchEligible = payload.videoMatchEligible,
        videoMatchEnabled = payload.videoMatchEnabled,
        timezoneOffsetMinutes = clampUtcOffset(payload.timezoneOffsetMinutes),
        timezoneText = payload.timezoneText,
        true,
        false,
        isRefreshing,
    )
}
