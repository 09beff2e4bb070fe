/*
 * Immutable bootstrap screen state that starts in the privacy-check phase; its flags track
 * agreement, saving, resolving and network waiting, and an optional destination holds a route.
 */
package com.obdavex.chat.feature.bootstrap.presentation

import app.navigation.AuthRoute

data class BootstrapUiState(
    val isCheckingPrivacy: Boolean = true,
    val isPrivacyAgreementVisible: Boolean = false,
    val isSavingPrivacyAcceptance: Boolean = false,
    val privacyAcceptanceError: Boolean = false,
    val userAgreementUrl: String = "",
    val privacyPolicyUrl: String = "",
    val isResolving: Boolean = false,
    val isWaitingForNetwork: Boolean = false,
    val error: BootstrapError? = null,
    val destination: AuthRoute? = null,
)
