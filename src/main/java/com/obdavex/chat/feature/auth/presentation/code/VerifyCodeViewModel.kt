/*
 * Drives the verification-code screen for one pending sign-in request, which loadRequest must
 * fetch from the request store before any other action does anything. Screen data goes out as a
 * StateFlow, and one-shot navigation goes out through a buffered channel. Typed input is cleaned
 * and sent to login as soon as it reaches four digits. The result then opens the main,
 * registration or restricted-account screen. Resending is allowed only after the countdown ends,
 * and it may route through a captcha screen that comes back through submitCaptcha.
 */
package com.obdavex.chat.feature.auth.presentation.code

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.SignInState
import app.auth.VerificationIdentifier
import app.auth.VerificationRequest
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.auth.data.AuthRepository
import com.obdavex.chat.feature.auth.data.AuthRequestStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VerifyCodeViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val requestStore: AuthRequestStore,
) : ViewModel() {

    private companion object {
        const val CODE_LENGTH = 4
    }

    private val uiState = MutableStateFlow(VerifyCodeUiState())
    val state: StateFlow<VerifyCodeUiState> = uiState.asStateFlow()

    /**
     * Buffered, so trySend from a coroutine does not drop events while no collector is attached,
     * up to the buffer size; with receiveAsFlow each event goes to a single collector.
     */
    private val eventChannel = Channel<AuthNavigation>(Channel.BUFFERED)
    val events: Flow<AuthNavigation> = eventChannel.receiveAsFlow()

    private var currentId: String? = null
    private var pendingRequest: VerificationRequest? = null
    private var countdownJob: Job? = null

    fun loadRequest(id: String) {
        // A repeat call with the same id returns early, so the typed code and running countdown
        // are not reset.
        if (currentId == id) return
        val request = requestStore.findRequest(id)
        // An unknown or removed id only emits RequestExpired and leaves the state untouched.
        if (request == null) {
            eventChannel.trySend(AuthNavigation.RequestExpired)
            return
        }
        currentId = id
        pendingRequest = request
        uiState.value = VerifyCodeUiState(
            method = request.method,
            maskedDestination = maskContact(request.identifier),
            secondsRemaining = request.retryAfterSeconds,
        )
        startCountdown(request.retryAfterSeconds)
    }

    fun onCodeInput(input: String) {
        if (uiState.value.isResending) return
        // Non-digits are dropped and extra digits cut off, e.g. "12a345" becomes "1234".
        val cleaned = input.filter(Char::isDigit).take(CODE_LENGTH)
        // Submits only when the code goes from shorter to full length: "123" then "1234" submits,
        // but replacing "1234" with "1235" does not.
        val shouldSubmit = cleaned.length == CODE_LENGTH && uiState.value.code.length != CODE_LENGTH && !uiState.value.isResending
        uiState.value = uiState.value.copy(code = cleaned, errorMessage = null)
        if (shouldSubmit) submitCode()
    }

    fun resendCode() {
        val id = currentId ?: return
        val request = pendingRequest ?: return
        // Resend needs the countdown at zero and no login or resend already running.
        if (uiState.value.secondsRemaining > 0 || uiState.value.isSubmitting || uiState.value.isResending) return
        viewModelScope.launch {
            resend(id = id, request = request, captchaAnswer = null)
        }
    }

    fun submitCaptcha(id: String, answer: String) {
        // The id must match the loaded request, and blank answers are ignored.
        if (currentId != id || answer.isBlank() || uiState.value.isSubmitting || uiState.value.isResending) return
        val request = pendingRequest ?: return
        viewModelScope.launch {
            resend(id = id, request = request, captchaAnswer = answer)
        }
    }

    fun submitCode() {
        val request = pendingRequest ?: return
        val code = uiState.value.code
        if (code.length != CODE_LENGTH || uiState.value.isResending || uiState.value.isSubmitting) return
        // isSubmitting is set before the coroutine starts, so a second call made at once is
        // stopped by the guard above.
        uiState.value = uiState.value.copy(isSubmitting = true, errorMessage = null)
        viewModelScope.launch {
            when (val result = authRepository.login(request.identifier, code)) {
                is ApiResult.Success -> handleResult(result.data)
                is ApiResult.Failure -> {
                    // A failure without a message stores an empty string, so errorMessage is
                    // non-null after any failed call.
                    uiState.value = uiState.value.copy(
                        isSubmitting = false,
                        errorMessage = errorMessage(result.error) ?: "",
                    )
                }
            }
        }
    }

    private fun handleResult(result: SignInState) {
        // The stored request is removed before navigating, whichever sign-in state comes back.
        currentId?.let(requestStore::removeRequest)
        when (result) {
            is SignInState.Authenticated -> {
                eventChannel.trySend(
                    if (result.user.registrationComplete) AuthNavigation.OpenMain else AuthNavigation.OpenRegistration
                )
            }
            is SignInState.Restricted -> eventChannel.trySend(AuthNavigation.OpenRestrictedAccount(result.status))
        }
    }

    private suspend fun resend(
        id: String,
        request: VerificationRequest,
        captchaAnswer: String?,
    ) {
        uiState.value = uiState.value.copy(isResending = true, errorMessage = null)
        when (val result = authRepository.sendCode(request.identifier, request.method, captchaAnswer)) {
            is ApiResult.Success -> {
                val challenge = result.data
                // A returned account status ends the flow: the request is dropped and the
                // restricted screen opens without restarting the countdown.
                challenge.accountStatus?.let {
                    requestStore.removeRequest(id)
                    uiState.value = uiState.value.copy(isResending = false)
                    eventChannel.trySend(AuthNavigation.OpenRestrictedAccount(it))
                    return
                }
                // The new wait time is saved both here and in the store, so a later findRequest
                // for this id sees it.
                val updated = request.copy(retryAfterSeconds = challenge.retryAfterSeconds)
                pendingRequest = updated
                requestStore.updateRequest(id, updated)
                // With a captcha, the countdown is left as it was; the answer later comes back
                // through submitCaptcha, which runs this method again.
                if (challenge.captchaRequired) {
                    eventChannel.trySend(AuthNavigation.OpenCaptcha(id))
                    uiState.value = uiState.value.copy(isResending = false)
                } else {
                    uiState.value = uiState.value.copy(
                        secondsRemaining = challenge.retryAfterSeconds,
                        isResending = false,
                    )
                    startCountdown(challenge.retryAfterSeconds)
                }
            }
            is ApiResult.Failure -> {
                uiState.value = uiState.value.copy(
                    isResending = false,
                    errorMessage = errorMessage(result.error) ?: "",
                )
            }
        }
    }

    private fun startCountdown(seconds: Int) {
        // The previous loop is cancelled so that two loops never decrement the same counter.
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Each pass waits one second and subtracts one from the state: 30 gives 30 passes
            // ending at 0, and a negative value runs none.
            repeat(seconds.coerceAtLeast(0)) {
                delay(1_000)
                uiState.value = uiState.value.copy(
                    secondsRemaining = (uiState.value.secondsRemaining - 1).coerceAtLeast(0),
                )
            }
        }
    }

    private fun maskContact(identifier: VerificationIdentifier): String = when (identifier) {
        is VerificationIdentifier.Phone -> "${identifier.countryCode} ${maskPhone(identifier.number)}"
        is VerificationIdentifier.Email -> maskEmail(identifier.address)
    }

    private fun maskEmail(email: String): String {
        val at = email.indexOf('@')
        if (at <= 1) return email
        return "${email.first()}***${email.substring(at)}"
    }

    /**
     * Numbers of up to seven characters are shown in full; "5551234567" becomes "****4567".
     */
    private fun maskPhone(phone: String): String =
        if (phone.length <= 7) phone else "****${phone.takeLast(4)}"

    // Only errors that carry a message produce text for the user.
    private fun errorMessage(error: ApiError): String? =
        (error as? ApiError.Failure)?.message
}
