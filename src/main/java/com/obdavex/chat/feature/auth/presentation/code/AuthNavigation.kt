/*
 * Closed set of auth navigation results; because it is sealed, an exhaustive when over it must
 * handle all five cases.
 */
package com.obdavex.chat.feature.auth.presentation.code

import app.auth.AccountStatus

sealed interface AuthNavigation {
    data object OpenMain : AuthNavigation

    data class OpenRestrictedAccount(
        val status: AccountStatus
    ) : AuthNavigation

    data object OpenRegistration : AuthNavigation

    data class OpenCaptcha(
        val requestId: String
    ) : AuthNavigation

    data object RequestExpired : AuthNavigation
}
