/*
 * Outcomes that translation settings can signal: an update failure, or a VIP requirement with its
 * payment entry code.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation

import com.obdavex.chat.core.payment.domain.PaymentEntryCode

sealed interface TranslationSettingsEffect {
    data object UpdateFailed : TranslationSettingsEffect

    data class VipRequired(
        val entryCode: PaymentEntryCode,
    ) : TranslationSettingsEffect
}
