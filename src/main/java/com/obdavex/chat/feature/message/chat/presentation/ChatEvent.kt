/*
 * Defines every outcome the chat presentation layer can report as a single event type. Most
 * subtypes are data objects that only signal a failure or an unavailable feature. Data classes
 * carry what a navigation or call step needs, such as a call request, a payment source or an id.
 */
package com.obdavex.chat.feature.message.chat.presentation

import app.call.CallLaunchRequest
import com.obdavex.chat.core.payment.domain.PaymentSource

/**
 * Because the interface is sealed, a when over ChatEvent with no else branch must list every
 * subtype, so adding one forces each such match to handle it.
 */
sealed interface ChatEvent {
    /**
     * The message is nullable, so consumers need fallback text.
     */
    data class CallStartFailed(val message: String?) : ChatEvent
    data object CallUnavailable : ChatEvent
    data object ImConnecting : ChatEvent
    data object LoveAssistantUnavailable : ChatEvent
    data object LoveAssistantExplanationFailed : ChatEvent
    data object SendFailed : ChatEvent
    data object AudioUploadFailed : ChatEvent
    data object VideoUploadFailed : ChatEvent
    data object VideoDownloadFailed : ChatEvent
    data object VideoTooLarge : ChatEvent
    data object ImageUploadFailed : ChatEvent
    data object TranslationFailed : ChatEvent
    data object GiftPurchaseFailed : ChatEvent
    data object ChatPermissionsLoading : ChatEvent
    data object ChatRequestRejected : ChatEvent
    data object ChatRequestFailed : ChatEvent
    data object AccountAppealNavigationBlocked : ChatEvent
    data object ChatClosed : ChatEvent
    data object CloseChatFailed : ChatEvent
    data object PaidChatInvitationAccepted : ChatEvent
    data class PaidChatActionFailed(val message: String?) : ChatEvent
    /**
     * ShowIncomingCall and OpenCall carry the same request type, so only the subtype tells a
     * consumer which action to take.
     */
    data class ShowIncomingCall(val request: CallLaunchRequest) : ChatEvent
    data class OpenCall(val request: CallLaunchRequest) : ChatEvent
    /**
     * Only OpenWallet pairs a PaymentSource with an optional message; OpenVip carries the source
     * alone.
     */
    data class OpenWallet(val message: String?, val source: PaymentSource) : ChatEvent
    data class OpenVip(val source: PaymentSource) : ChatEvent
    data class OpenVideo(val source: String) : ChatEvent
    data class OpenCustomerService(val userId: String) : ChatEvent
    data object PaidMediaUnlockFailed : ChatEvent
    data class LoveAssistantMessage(val message: String) : ChatEvent
    data object CustomerServiceUnavailable : ChatEvent
}
