/*
 * Immutable state for the login identifier screen. Its defaults describe an empty phone-login form
 * with a preset country code, no verification methods, no selection and nothing in progress. Input
 * validation problems and submit failures are held in separate fields.
 */
package com.obdavex.chat.feature.auth.presentation.login

import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.auth.model.VerifyMethod

data class LoginIdentifierUiState(
    val loginType: LoginType = LoginType.Phone,
    val identifier: String = "",
    val countryCode: String = "+86",
    val inputError: LoginInputError? = null,
    val verificationMethods: List<VerifyMethod> = emptyList(),
    val selectedMethod: VerifyMethod? = null,
    val isMethodPickerVisible: Boolean = false,
    val isSubmitting: Boolean = false,
    val submitError: LoginError? = null,
)
