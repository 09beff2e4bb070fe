/*
 * One-shot navigation events for the login entry screen, each carrying the request id or account
 * status its destination needs.
 */
package com.obdavex.chat.feature.auth.presentation.login

import app.auth.AccountStatus

sealed interface LoginEntryEffect {
    data class OpenVerificationCode(
        val requestId: String,
    ) : LoginEntryEffect

    data class OpenRestrictedAccount(
        val status: AccountStatus,
    ) : LoginEntryEffect

    data class OpenCaptcha(
        val requestId: String,
    ) : LoginEntryEffect
}
