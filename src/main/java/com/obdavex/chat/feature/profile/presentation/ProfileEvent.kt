/*
 * One-off profile screen outcomes: navigation requests, some carrying a payment source or user id,
 * and failure or block notices, where only LoveChatFailed carries an optional message.
 */
package com.obdavex.chat.feature.profile.presentation

import com.obdavex.chat.core.payment.domain.PaymentSource

sealed interface ProfileEvent {
    data object OpenRegistration : ProfileEvent
    data class OpenWallet(
        val source: PaymentSource,
    ) : ProfileEvent
    data class OpenVip(
        val source: PaymentSource,
    ) : ProfileEvent
    data object OpenEditProfile : ProfileEvent
    data object OpenAvatarVerification : ProfileEvent
    data object OpenIdentityVerification : ProfileEvent
    data class OpenLoveChat(
        val userId: String,
    ) : ProfileEvent
    /**
     * Blocked and BlockFailed report the two results of a block action as separate events.
     */
    data object Blocked : ProfileEvent
    data object BlockFailed : ProfileEvent
    data object FollowFailed : ProfileEvent
    data class LoveChatFailed(
        val message: String?,
    ) : ProfileEvent
}
