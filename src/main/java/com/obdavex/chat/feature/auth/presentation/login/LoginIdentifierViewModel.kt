/*
 * Drives the login identifier screen: it holds the phone or email input, country code and
 * verification-method choices in one state flow, and sends one-off navigation effects through a
 * channel. Submitting first validates the identifier. Email then sends a code at once, while phone
 * picks its methods from app config, then from the server, then falls back to SMS, and shows a
 * picker when more than one method remains. Each successful send stores or updates a verification
 * request and emits an effect carrying its id, so the captcha step can later resend with the same
 * identifier and method.
 */
package com.obdavex.chat.feature.auth.presentation.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.auth.VerificationIdentifier
import app.auth.VerificationRequest
import app.config.AppConfig
import app.config.AppConfigRepository
import com.obdavex.chat.feature.auth.data.AuthRepository
import com.obdavex.chat.feature.auth.data.AuthRequestStore
import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.auth.model.VerifyMethod
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LoginIdentifierViewModel @Inject constructor(
    appConfigRepository: AppConfigRepository,
    private val authRepository: AuthRepository,
    private val requestStore: AuthRequestStore,
) : ViewModel() {
    private val _uiState = MutableStateFlow(LoginIdentifierUiState())
    val uiState: StateFlow<LoginIdentifierUiState> = _uiState.asStateFlow()

    /**
     * Effects sent with trySend while no one collects are held in the buffer until it fills, and
     * receiveAsFlow hands each effect to a single collector.
     */
    private val _events = Channel<LoginEntryEffect>(Channel.BUFFERED)
    val events: Flow<LoginEntryEffect> = _events.receiveAsFlow()

    /**
     * Holds defaults until the repository emits a non-null config; getAvailableMethods reads
     * whichever config arrived last.
     */
    private var appConfig = AppConfig()

    init {
        viewModelScope.launch {
            appConfigRepository.config
                .filterNotNull()
                .collect { config ->
                    appConfig = config
                    // Every config emission overwrites the country code, even one the user already
                    // changed, and a blank default becomes "+86".
                    _uiState.value = _uiState.value.copy(countryCode = config.defaultCountryCode.ifBlank { "+86" })
                }
        }
    }

    private fun excludeWhatsApp(methods: List<VerifyMethod>): List<VerifyMethod> {
        return methods.filter { it != VerifyMethod.WhatsApp }
    }

    fun selectLoginType(type: LoginType) {
        // Switching type rebuilds the state and keeps only the country code, so input, errors and
        // method choices from the other type are dropped; picking the same type keeps everything.
        if (_uiState.value.loginType == type) return
        _uiState.value = LoginIdentifierUiState(
            loginType = type,
            countryCode = _uiState.value.countryCode,
        )
    }

    fun updateCountryCode(code: String) {
        val trimmed = code.trim()
        // Blank input is ignored so the code is never empty; " 44 " becomes "+44", while "+1"
        // stays as it is.
        if (trimmed.isBlank()) return
        val normalized = if (trimmed.startsWith("+")) trimmed else "+$trimmed"
        _uiState.value = _uiState.value.copy(countryCode = normalized)
    }

    fun onIdentifierChanged(value: String) {
        val filtered = if (_uiState.value.loginType == LoginType.Phone) {
            // Phone input keeps digits only, so "138-0000 1234" becomes "13800001234"; any edit
            // also clears both error fields.
            value.trim().filter { it.isDigit() }
        } else {
            value.trim()
        }
        _uiState.value = _uiState.value.copy(
            identifier = filtered,
            inputError = null,
            submitError = null,
        )
    }

    fun dismissMethodPicker() {
        _uiState.value = _uiState.value.copy(isMethodPickerVisible = false)
    }

    fun submitIdentifier() {
        if (_uiState.value.isSubmitting) return
        val state = _uiState.value
        val identifier = when (state.loginType) {
            LoginType.Phone -> VerificationIdentifier.Phone(
                countryCode = state.countryCode,
                number = state.identifier,
            )
            LoginType.Email -> VerificationIdentifier.Email(state.identifier)
        }
        // An invalid identifier only sets the input error matching the login type and makes no
        // network call.
        if (!identifier.isValid) {
            _uiState.value = state.copy(
                inputError = when (state.loginType) {
                    LoginType.Phone -> LoginInputError.InvalidPhone
                    LoginType.Email -> LoginInputError.InvalidEmail
                },
            )
            return
        }
        viewModelScope.launch {
            prepareVerification(identifier)
        }
    }

    fun selectVerifyMethod(method: VerifyMethod) {
        val current = _uiState.value
        // Only a method from the list last offered in the picker can be selected.
        if (!current.verificationMethods.contains(method)) return
        _uiState.value = current.copy(selectedMethod = method)
    }

    /** Builds the identifier from the current input, or null if it is not valid. */
    private fun currentIdentifier(): VerificationIdentifier? {
        val state = _uiState.value
        val identifier = when (state.loginType) {
            LoginType.Phone -> VerificationIdentifier.Phone(
                countryCode = state.countryCode,
                number = state.identifier,
            )
            LoginType.Email -> VerificationIdentifier.Email(state.identifier)
        }
        return if (identifier.isValid) identifier else null
    }

    fun confirmVerificationMethod() {
        val current = _uiState.value
        if (current.isSubmitting) return
        val method = current.selectedMethod ?: return
        // The identifier is rebuilt from the current input, so if it was edited to an invalid
        // value after the picker opened, nothing is sent.
        val identifier = currentIdentifier() ?: return
        viewModelScope.launch {
            sendCode(identifier, method)
        }
    }

    fun submitCaptcha(requestId: String, captcha: String) {
        val current = _uiState.value
        if (current.isSubmitting || captcha.isBlank()) return
        // An id with no stored request is ignored; the resend reuses that request's identifier and
        // method along with the new captcha.
        val request = requestStore.findRequest(requestId) ?: return
        viewModelScope.launch {
            sendCode(
                identifier = request.identifier,
                method = request.method,
                captcha = captcha,
                existingRequestId = requestId,
            )
        }
    }

    private suspend fun prepareVerification(identifier: VerificationIdentifier) {
        _uiState.value = _uiState.value.copy(isSubmitting = true, submitError = null)

        // Email never shows the picker and always sends with VerifyMethod.Sms.
        if (identifier is VerificationIdentifier.Email) {
            sendCode(identifier, VerifyMethod.Sms)
            return
        }

        // Only Phone reaches this line, because submitIdentifier builds nothing but Email or
        // Phone.
        val phone = identifier as VerificationIdentifier.Phone
        val configured = getAvailableMethods(phone.countryCode)
        // Configured methods win; otherwise the server list is used minus WhatsApp. A failed call
        // or an empty list ends up as [Sms], and config [Sms, WhatsApp] filters to [Sms], which is
        // sent directly.
        val methods = if (configured.isNotEmpty()) {
            configured
        } else {
            when (val result = authRepository.verificationMethods(phone.countryCode)) {
                is ApiResult.Success -> excludeWhatsApp(result.data)
                is ApiResult.Failure -> emptyList()
            }
        }.ifEmpty { listOf(VerifyMethod.Sms) }
        // The first method is preselected and isSubmitting is cleared so confirmVerificationMethod
        // can go ahead.
        if (methods.size > 1) {
            _uiState.value = _uiState.value.copy(
                verificationMethods = methods,
                selectedMethod = methods.first(),
                isMethodPickerVisible = true,
                isSubmitting = false,
            )
            return
        }

        sendCode(identifier, methods.first())
    }

    private fun getAvailableMethods(countryCode: String): List<VerifyMethod> {
        // Only the exact string "+86" uses the domestic options; every other code uses the abroad
        // ones.
        val options = if (countryCode == "+86") {
            appConfig.domesticVerifyMethodOptions
        } else {
            appConfig.abroadVerifyMethodOptions
        }
        // Codes that fromCode maps to null are dropped before WhatsApp is removed.
        return options.mapNotNull { VerifyMethod.fromCode(it) }.let(::excludeWhatsApp)
    }

    private suspend fun sendCode(
        identifier: VerificationIdentifier,
        method: VerifyMethod,
        captcha: String? = null,
        existingRequestId: String? = null,
    ) {
        // Skips sending while a submission is in flight and the picker is still shown.
        if (_uiState.value.isSubmitting && _uiState.value.isMethodPickerVisible) return
        _uiState.value = _uiState.value.copy(
            isSubmitting = true,
            submitError = null,
            isMethodPickerVisible = false,
        )

        when (val result = authRepository.sendCode(identifier, method, captcha)) {
            is ApiResult.Success -> {
                // A returned account status ends the flow at once: any captcha request is removed,
                // nothing new is stored, and the restricted-account screen is opened.
                result.data.accountStatus?.let { status ->
                    existingRequestId?.let(requestStore::removeRequest)
                    _events.trySend(LoginEntryEffect.OpenRestrictedAccount(status))
                    _uiState.value = _uiState.value.copy(isSubmitting = false)
                    return
                }

                val request = VerificationRequest(
                    identifier = identifier,
                    method = method,
                    retryAfterSeconds = result.data.retryAfterSeconds,
                )
                // A first send stores a new request, while a captcha resend updates the existing
                // id, so the next screen keeps the same id along with the new retryAfterSeconds.
                val requestId = existingRequestId ?: requestStore.storeRequest(request)
                if (existingRequestId != null) requestStore.updateRequest(requestId, request)
                // When a captcha is required, the captcha screen gets the id and later passes it
                // back through submitCaptcha.
                _events.trySend(
                    if (result.data.captchaRequired) {
                        LoginEntryEffect.OpenCaptcha(requestId)
                    } else {
                        LoginEntryEffect.OpenVerificationCode(requestId)
                    },
                )
                _uiState.value = _uiState.value.copy(isSubmitting = false)
            }
            is ApiResult.Failure -> {
                _uiState.value = _uiState.value.copy(
                    isSubmitting = false,
                    submitError = result.error.toAuthError(),
                )
            }
        }
    }

    /**
     * An ApiError.Failure with a non-blank message is shown as that message; a null or blank
     * message, and every other error kind, becomes Generic.
     */
    private fun ApiError.toAuthError(): LoginError = when (this) {
        is ApiError.Failure -> message?.takeIf { it.isNotBlank() }?.let(LoginError::Api)
            ?: LoginError.Generic
        else -> LoginError.Generic
    }
}
