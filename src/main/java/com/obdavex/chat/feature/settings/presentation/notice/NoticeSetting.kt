package com.obdavex.chat.feature.settings.presentation.notice

/** The switches of the notice settings, each saved on its own. */
enum class NoticeSetting {
    MessageSound,
    CallRingtone,
    MessageVibration,
    CallVibration,
}
