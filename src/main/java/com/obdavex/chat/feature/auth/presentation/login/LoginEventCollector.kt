/*
 * Turns each one-shot login effect into the matching navigation callback. Before dispatching, it
 * first drops focus and hides the soft keyboard, so no text field stays active when the next
 * destination opens.
 */
package com.obdavex.chat.feature.auth.presentation.login

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.auth.AccountStatus
import kotlinx.coroutines.flow.FlowCollector

internal class LoginEventCollector(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onVerificationCodeRequested: (String) -> Unit,
    private val onCaptchaRequired: (String) -> Unit,
    private val onOpenRestrictedAccount: (AccountStatus) -> Unit
) : FlowCollector<LoginEntryEffect> {
    override suspend fun emit(value: LoginEntryEffect) {
        // Forced clearing drops focus even from a child that would otherwise keep it, so the
        // identifier field cannot hold on to it.
        focusManager.clearFocus(force = true)
        keyboardController?.hide()
        when (value) {
            is LoginEntryEffect.OpenVerificationCode -> onVerificationCodeRequested(value.requestId)
            is LoginEntryEffect.OpenCaptcha -> onCaptchaRequired(value.requestId)
            is LoginEntryEffect.OpenRestrictedAccount -> onOpenRestrictedAccount(value.status)
        }
    }
}
