/*
 * Turns a message-search love-chat requirement into the navigation that resolves it. Profile and
 * verification requirements open their screens directly, while the VIP and red-bean requirements
 * carry a payment source built from the message-search start-chat entry code and the target user's
 * ID.
 */
package com.obdavex.chat.feature.message.search.presentation

import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.message.search.domain.MessageSearchLoveChatRequirement

/**
 * A new source is built on each call; the VIP and wallet routes share this entry code, so only the
 * destination differs.
 */
internal fun buildStartChatPayment(userId: String): PaymentSource.UserEntry {
    return PaymentSource.UserEntry(
        entryCode = PaymentEntryCode.MESSAGE_SEARCH_START_CHAT,
        relatedUserId = userId,
    )
}

/**
 * The when is used as a value with no else branch, so it must cover every requirement case, and a
 * new case will not compile until it is mapped here.
 */
internal fun MessageSearchLoveChatRequirement.mapRequirementToGate(userId: String): SearchNavigation {
    return when (this) {
        MessageSearchLoveChatRequirement.CompleteRegistration -> SearchNavigation.OpenRegistration
        MessageSearchLoveChatRequirement.EditProfile -> SearchNavigation.OpenEditProfile
        MessageSearchLoveChatRequirement.VerifyProfilePhoto -> SearchNavigation.OpenAvatarVerification
        MessageSearchLoveChatRequirement.VerifyIdentity -> SearchNavigation.OpenIdentityVerification
        MessageSearchLoveChatRequirement.OpenVip -> SearchNavigation.OpenVip(
            source = buildStartChatPayment(userId),
        )
        MessageSearchLoveChatRequirement.RechargeRedBeans -> SearchNavigation.OpenWallet(
            source = buildStartChatPayment(userId),
        )
    }
}
