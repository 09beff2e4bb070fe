package com.obdavex.chat.feature.message.chat.presentation.translation

/** The translation setting whose change is on its way to the server. */
enum class ChatTranslationSetting {
    PrimaryLanguage,
    TranslationLanguage,
    AutomaticText,
    AutomaticVoice,
}
