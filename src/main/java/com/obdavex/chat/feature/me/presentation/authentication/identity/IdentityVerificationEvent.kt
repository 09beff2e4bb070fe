package com.obdavex.chat.feature.me.presentation.authentication.identity

sealed interface IdentityVerificationEvent {
    data class InitializeLiveness(val livingType: Int) : IdentityVerificationEvent
    data class OpenExternalUrl(val url: String) : IdentityVerificationEvent
    data class LaunchDetector(val token: String) : IdentityVerificationEvent
    /**
     * Fallback defaults to Generic when omitted; message itself may still be null.
     */
    data class ShowMessage(
        val message: String?,
        val fallback: IdentityVerificationMessage = IdentityVerificationMessage.Generic,
    ) : IdentityVerificationEvent
}
