package com.obdavex.chat.feature.settings.presentation.general

/** The switches of the general settings, each saved on its own. */
enum class GeneralSetting {
    AutoTranslate,
    DailyRecommend,
    SystemMessages,
    VideoMatch,
}
