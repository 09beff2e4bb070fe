package com.obdavex.chat.feature.message.search.presentation

import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.search.domain.MessageSearchLoveChatRequirement

internal fun buildStartChatPayment(userId: String): PaymentSource.EntryPaymentSource {
    return PaymentSource.EntryPaymentSource(
        entryCode = PaymentEntryCode.MESSAGE_SEARCH_START_CHAT,
        sourceId = userId,
    )
}

/**
 * This when is exhaustive with no else, so a new requirement fails to compile until it gets a
 * gate.
 */
internal fun MessageSearchLoveChatRequirement.mapRequirementToGate(userId: String): MessageSearchUserGate {
    return when (this) {
        MessageSearchLoveChatRequirement.CompleteRegistration -> MessageSearchUserGate.OpenRegistration
        MessageSearchLoveChatRequirement.EditProfile -> MessageSearchUserGate.OpenEditProfile
        MessageSearchLoveChatRequirement.VerifyProfilePhoto -> MessageSearchUserGate.OpenAvatarVerification
        MessageSearchLoveChatRequirement.VerifyIdentity -> MessageSearchUserGate.OpenIdentityVerification
        // Only the VIP and wallet gates carry a payment source. Both use the start-chat entry
        // code, with the searched user's ID as sourceId.
        MessageSearchLoveChatRequirement.OpenVip -> MessageSearchUserGate.OpenVip(
            payment = buildStartChatPayment(userId),
        )
        MessageSearchLoveChatRequirement.RechargeRedBeans -> MessageSearchUserGate.OpenWallet(
            payment = buildStartChatPayment(userId),
        )
    }
}
