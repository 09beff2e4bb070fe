/*
 * Outcomes of the login flow that the screen reacts to, either moving to another destination or
 * showing an error, as a sealed hierarchy so a `when` over them can be exhaustive.
 */
package com.obdavex.chat.feature.auth.presentation.login

import app.auth.AccountStatus
import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel

sealed interface LoginNavigation {
    /**
     * Holds both the channel and a numeric request id, so two sign-in starts on the same channel
     * compare unequal.
     */
    data class StartThirdPartySignIn(
        val channel: ThirdPartyLoginChannel,
        val requestId: Long,
    ) : LoginNavigation

    data class OpenIdentifier(val loginType: LoginType) : LoginNavigation

    data class OpenRestrictedAccount(val status: AccountStatus) : LoginNavigation

    data object OpenRegistration : LoginNavigation

    data object OpenMain : LoginNavigation

    /**
     * serverMessage may be null, so whoever shows it must supply fallback text.
     */
    data class ShowOneClickLoginError(val serverMessage: String?) : LoginNavigation

    data class ShowLoginError(
        val channel: ThirdPartyLoginChannel,
        val serverMessage: String?,
    ) : LoginNavigation
}
