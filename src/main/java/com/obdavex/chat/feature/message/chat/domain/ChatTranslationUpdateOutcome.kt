package com.obdavex.chat.feature.message.chat.domain

/** How the server took a translation-setting change: saved, or refused until the user has VIP. */
sealed interface ChatTranslationUpdateOutcome {
    data object Updated : ChatTranslationUpdateOutcome

    data object VipRequired : ChatTranslationUpdateOutcome
}
