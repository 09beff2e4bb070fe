package com.obdavex.chat.feature.me.presentation.authentication.identity

sealed interface IdentityVerificationEvent {
    data class MainlandStarted(val requestCode: Int) : IdentityVerificationEvent
    data class DiditContinued(val url: String) : IdentityVerificationEvent
    data class DetectorLaunched(val token: String) : IdentityVerificationEvent
    /**
     * Fallback defaults to Generic when omitted; message itself may still be null.
     */
    data class MessageShown(
        val text: String?,
        val message: IdentityVerificationMessage = IdentityVerificationMessage.Generic,
    ) : IdentityVerificationEvent
}

/** Which localized text a message falls back to when the server gives none. */
enum class IdentityVerificationMessage {
    SelectionMissing,
    InformationMissing,
    Generic,
}
