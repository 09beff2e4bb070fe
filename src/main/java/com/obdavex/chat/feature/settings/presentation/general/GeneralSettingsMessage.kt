package com.obdavex.chat.feature.settings.presentation.general

/** The messages the general settings screen shows. */
enum class GeneralSettingsMessage {
    UpdateFailed,
    TimezoneAlreadyCurrent,
    TimezoneUpdateFailed,
    DeleteAccountFailed,
}
