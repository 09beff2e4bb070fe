/*
 * One-off signals from the notice settings screen; the only kind reports a failed update.
 */
package com.obdavex.chat.feature.settings.presentation.notice

sealed interface NoticeSettingsEvent {
    data object UpdateFailed : NoticeSettingsEvent
}
