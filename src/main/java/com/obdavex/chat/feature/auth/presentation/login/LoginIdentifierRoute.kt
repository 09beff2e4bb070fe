/*
 * Binds the login identifier screen to its Hilt view model, passes user actions to the model and
 * turns the model's one-shot effects into navigation. Collected UI state drives the screen.
 * Results coming back from the area-code and captcha destinations are fed back into the model. A
 * single flag lets system back and the on-screen back button forward at most one back action.
 */
package com.obdavex.chat.feature.auth.presentation.login

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.auth.AccountStatus
import app.auth.AreaCodeSelectedResult
import app.auth.CaptchaSolvedResult
import com.obdavex.chat.core.navigation.NavigationResultEffect
import com.obdavex.chat.feature.auth.model.LoginType

@Composable
fun LoginIdentifierRoute(
    loginType: LoginType,
    onBack: () -> Unit,
    onVerificationCodeRequested: (String) -> Unit,
    onCaptchaRequired: (String) -> Unit,
    onOpenRestrictedAccount: (AccountStatus) -> Unit,
    onSelectAreaCode: () -> Unit,
    model: LoginIdentifierViewModel = hiltViewModel()
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // The system back handler and the screen's back button share this flag. Nothing here resets
    // it, so a second press on either is ignored.
    var actionTriggered by remember { mutableStateOf(false) }

    // Only the first back action is forwarded
    val handleBack: () -> Unit = {
        if (!actionTriggered) {
            actionTriggered = true
            onBack()
        }
    }

    // Keyed on loginType, so the model is told again only when the type changes, not on every
    // recomposition.
    LaunchedEffect(loginType) {
        model.selectLoginType(loginType)
    }

    // Feeds the area code chosen on another destination into the model.
    NavigationResultEffect(AreaCodeSelectedResult::class) { result ->
        model.updateCountryCode(result.areaCode)
    }
    NavigationResultEffect(CaptchaSolvedResult::class) { result ->
        model.submitCaptcha(result.requestIdText(), result.solutionText())
    }

    // Reruns on every change of picker visibility, but only the change to visible clears focus;
    // closing the picker leaves focus as it is.
    LaunchedEffect(state.isMethodPickerVisible) {
        if (state.isMethodPickerVisible) {
            focusManager.clearFocus(force = true)
            keyboardController?.hide()
        }
    }
    // The callbacks are keys, so passing a new lambda cancels this collection and restarts it with
    // a fresh collector. focusManager and keyboardController are not keys, so they stay as
    // captured when the effect launched.
    LaunchedEffect(model, onVerificationCodeRequested, onCaptchaRequired, onOpenRestrictedAccount) {
        model.events.collect(
            LoginEventCollector(
                focusManager = focusManager,
                keyboardController = keyboardController,
                onVerificationCodeRequested = onVerificationCodeRequested,
                onCaptchaRequired = onCaptchaRequired,
                onOpenRestrictedAccount = onOpenRestrictedAccount
            )
        )
    }

    BackHandler(onBack = handleBack)

    LoginIdentifierScreen(
        state = state,
        onBack = handleBack,
        onIdentifierChanged = model::onIdentifierChanged,
        onSelectAreaCode = onSelectAreaCode,
        onContinue = model::submitIdentifier,
        onSelectVerificationMethod = model::selectVerifyMethod,
        onDismissMethodPicker = model::dismissMethodPicker,
        onConfirmVerificationMethod = model::confirmVerificationMethod
    )
}
