package com.obdavex.chat.feature.message.call.presentation

import androidx.annotation.StringRes
import com.obdavex.chat.R

/** The short notices a call shows as toasts; the app looks the text up when it shows one. */
enum class CallToastMessage(@StringRes val messageRes: Int) {
    AssistantUnavailable(R.string.chat_love_assistant_unavailable),
    TranslationFailed(R.string.chat_translation_failed),
    ExplanationFailed(R.string.chat_love_assistant_explanation_failed),
    GiftPurchaseFailed(R.string.chat_gift_failed),
}
