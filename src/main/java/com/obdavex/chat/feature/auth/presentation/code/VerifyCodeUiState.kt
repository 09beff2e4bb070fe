/*
 * Immutable state of the code-entry screen; the defaults describe an SMS flow with empty input, no
 * countdown, nothing in progress and no error.
 */
package com.obdavex.chat.feature.auth.presentation.code

import com.obdavex.chat.feature.auth.model.VerifyMethod

data class VerifyCodeUiState(
    val method: VerifyMethod = VerifyMethod.Sms,
    val maskedDestination: String = "",
    val code: String = "",
    val secondsRemaining: Int = 0,
    val isSubmitting: Boolean = false,
    val isResending: Boolean = false,
    val errorMessage: String? = null
)
