/*
 * Wires the code-verification screen to its view model: it collects state with lifecycle
 * awareness, loads the given request, passes a solved captcha result back for submission, and
 * turns one-shot navigation events into the caller's callbacks.
 */
package com.obdavex.chat.feature.auth.presentation.code

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auth.AccountStatus
import app.auth.CaptchaSolvedResult
import com.obdavex.chat.core.navigation.NavigationResultEffect

@Composable
internal fun VerifyCodeRoute(
    requestId: String,
    onBack: () -> Unit,
    onOpenMain: () -> Unit,
    onOpenRegistration: () -> Unit,
    onOpenRestrictedAccount: (AccountStatus) -> Unit,
    onOpenCaptcha: (String) -> Unit,
    viewModel: VerifyCodeViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on requestId, so the load runs again only when the id changes, not on every
    // recomposition.
    LaunchedEffect(requestId) {
        viewModel.loadRequest(requestId)
    }

    NavigationResultEffect(CaptchaSolvedResult::class) { result ->
        viewModel.submitCaptcha(result.requestIdText(), result.solutionText())
    }

    // Keyed on the view model, so one collector runs per instance; focus and keyboard are
    // dismissed before each navigation so they do not carry over to the next screen.
    LaunchedEffect(viewModel) {
        viewModel.events.collect { navigation ->
            focusManager.clearFocus(force = true)
            keyboardController?.hide()
            when (navigation) {
                AuthNavigation.OpenMain -> onOpenMain()
                AuthNavigation.OpenRegistration -> onOpenRegistration()
                is AuthNavigation.OpenRestrictedAccount -> onOpenRestrictedAccount(navigation.status)
                is AuthNavigation.OpenCaptcha -> onOpenCaptcha(navigation.requestId)
                // An expired request sends the user back instead of opening a new destination.
                AuthNavigation.RequestExpired -> onBack()
            }
        }
    }

    VerifyCodeScreen(
        state = state,
        onBack = onBack,
        onCodeChanged = viewModel::onCodeInput,
        onSubmit = viewModel::submitCode,
        onResend = viewModel::resendCode,
    )
}
