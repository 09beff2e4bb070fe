/*
 * Maps each translation setting to a payment entry code, with both language choices sharing one
 * code.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation

import com.obdavex.chat.core.payment.domain.PaymentEntryCode

internal fun ChatTranslationSetting.getPaymentEntryCode():
    PaymentEntryCode {
    // The when has no else branch, so adding a setting value forces a new branch here.
    return when (this) {
        ChatTranslationSetting.PrimaryLanguage,
        ChatTranslationSetting.TranslationLanguage -> PaymentEntryCode.CHAT_TRANSLATE
        ChatTranslationSetting.AutomaticText ->
            PaymentEntryCode.CHAT_AUTO_TRANSLATE_TEXT
        ChatTranslationSetting.AutomaticVoice ->
            PaymentEntryCode.CHAT_AUTO_TRANSLATE_VOICE
    }
}
