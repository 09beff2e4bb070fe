/*
 * Immutable snapshot of the login entry screen whose defaults describe the state before config
 * loads: phone login on, Google and WeChat off, agreement not accepted, and nothing submitting.
 */
package com.obdavex.chat.feature.auth.presentation.login

data class LoginEntryUiState(
    val isConfigLoaded: Boolean = false,
    val isAgreementAccepted: Boolean = false,
    val isAgreementPromptVisible: Boolean = false,
    val isPhoneLoginAvailable: Boolean = true,
    val isGoogleLoginAvailable: Boolean = false,
    val isWeChatLoginAvailable: Boolean = false,
    val isShanYanAutoOpenPending: Boolean = true,
    val isThirdPartyLaunching: Boolean = false,
    val isSubmitting: Boolean = false,
    val userAgreementUrl: String = "",
    val privacyPolicyUrl: String = "",
)
