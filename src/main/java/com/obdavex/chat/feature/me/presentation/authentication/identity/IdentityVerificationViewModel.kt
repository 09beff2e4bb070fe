package com.obdavex.chat.feature.me.presentation.authentication.identity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.feature.me.data.IdentityVerificationRepository
import com.obdavex.chat.feature.me.data.liveness.LivenessResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.me.wallet.IdentityDocumentType
import app.me.wallet.IdentityVerificationInfo
import com.obdavex.chat.core.network.ApiResult

@HiltViewModel
class IdentityVerificationViewModel @Inject constructor(
    private val repository: IdentityVerificationRepository,
) : ViewModel() {

    private val state = MutableStateFlow(IdentityVerificationUiState())
    /**
     * Events go through a buffered channel that is read with receiveAsFlow, so each event reaches
     * only one collector and is held until one collects it.
     */
    private val eventChannel = Channel<IdentityVerificationEvent>(Channel.BUFFERED)

    val uiState = state.asStateFlow()
    val events = eventChannel.receiveAsFlow()

    private var loadJob: Job? = null
    private var hasLoaded = false
    private var retryPending = false
    private var mainlandToken: String? = null

    private fun loadInfo() {
        // Only one load runs at a time, and none starts while a result is being submitted, so a
        // reload can never overwrite the Submitting status.
        if (loadJob?.isActive == true) return
        if (state.value.isSubmitting) return

        state.update {
            it.copy(
                status = IdentityVerificationStatus.Loading,
                isBusy = false,
                showDiditSheet = false,
            )
        }

        loadJob = viewModelScope.launch {
            when (val result = repository.loadInfo()) {
                is ApiResult.Success -> {
                    hasLoaded = true
                    applyIdentityInfo(result.data)
                }

                is ApiResult.Failure -> {
                    // hasLoaded is set on failure too, so reloadIfPending does not retry a failed
                    // load. Only reloadIfLoadFailed or reloadInfo start another attempt.
                    hasLoaded = true
                    state.update {
                        it.copy(
                            status = IdentityVerificationStatus.LoadFailed(result.error.toLoadErrorMessage()),
                        )
                    }
                }
            }
        }
    }

    private fun applyIdentityInfo(info: IdentityVerificationInfo) {
        if (info.statusLabel) {
            mainlandToken = null
            state.update {
                it.copy(
                    status = IdentityVerificationStatus.Verified(
                        info.nameValue,
                        info.countryValue,
                        info.idTypeLabelValue,
                        maskIdNumber(info.idNumberValue),
                    ),
                )
            }
            return
        }

        val code = info.nationValue
        // The match is case-insensitive, so "cn" also selects the mainland list.
        val allowed = if (code.equals(CHINA_CODE, ignoreCase = true)) {
            info.mainlandIdTypeList
        } else {
            info.overseasIdTypeList
        }
        // Keep the saved document type only if it is offered for the country, else fall back to the first one.
        val selectedType = if (code.isBlank()) {
            ""
        } else {
            // The saved type is kept only if it appears in the list for this country. Otherwise
            // the first offered type is used, or an empty string if the list is empty.
            info.idTypeValue.takeIf { saved -> allowed.any { it.valueText == saved } }
                ?: allowed.firstOrNull()?.valueText.orEmpty()
        }

        state.update {
            it.copy(
                status = IdentityVerificationStatus.Ready,
                currentStep = IdentityVerificationStep.DocumentSelection,
                livingType = info.livingTypeValue.takeIf { type -> type > 0 },
                countryCode = code,
                countryName = info.selectedCountryValue,
                selectedIdType = selectedType,
                mainlandIdTypes = info.mainlandIdTypeList,
                overseasIdTypes = info.overseasIdTypeList,
                realName = info.nameValue,
                idNumber = info.idNumberValue,
                isBusy = false,
            )
        }
    }

    fun selectCountry(code: String, name: String) {
        // Changing country always discards the current type and picks the first one for the new
        // list.
        val currentTypes = if (code.equals(CHINA_CODE, ignoreCase = true)) {
            state.value.mainlandIdTypes
        } else {
            state.value.overseasIdTypes
        }

        state.update {
            it.copy(
                countryCode = code,
                countryName = name,
                selectedIdType = currentTypes.firstOrNull()?.valueText.orEmpty(),
                showTypePicker = false,
            )
        }
    }

    fun selectDocumentType(type: IdentityDocumentType) {
        state.update {
            it.copy(selectedIdType = type.valueText, showTypePicker = false)
        }
    }

    fun setFullName(value: String) {
        state.update { it.copy(idNumber = value) }
    }

    fun setRealName(value: String) {
        state.update { it.copy(realName = value) }
    }

    fun proceed() {
        val current = state.value
        // Proceed is ignored unless the screen is Ready and idle, so repeated taps cannot start a
        // step twice.
        if (current.status != IdentityVerificationStatus.Ready || current.isBusy) return

        when (current.currentStep) {
            IdentityVerificationStep.DocumentSelection -> saveSelectionAndContinue(current)
            IdentityVerificationStep.MainlandInformation -> beginMainlandVerification(current)
            IdentityVerificationStep.FaceVerification -> {
                // With a token, the detector is relaunched. Without one, for example after the
                // token is cleared, only a generic message is shown.
                mainlandToken?.let { token ->
                    launchDetector(token)
                    return
                }
                sendMessage(null)
            }
        }
    }

    private fun saveSelectionAndContinue(current: IdentityVerificationUiState) {
        if (current.countryCode.isBlank() || current.selectedIdType.isBlank()) {
            sendMessage(null, IdentityVerificationMessage.SelectionMissing)
            return
        }

        state.update { it.copy(isBusy = true) }
        viewModelScope.launch {
            when (val result = repository.saveSelection(current.countryCode, current.selectedIdType)) {
                is ApiResult.Success -> state.update {
                    // This uses the snapshot taken before the request, so the next step follows
                    // the selection that was actually saved, even if the country changed
                    // meanwhile.
                    if (current.isMainland) {
                        it.copy(
                            isBusy = false,
                            currentStep = IdentityVerificationStep.MainlandInformation,
                        )
                    } else {
                        it.copy(isBusy = false, showDiditSheet = true)
                    }
                }

                is ApiResult.Failure -> {
                    state.update { it.copy(isBusy = false) }
                    sendMessage(result.error.getErrorMessage())
                }
            }
        }
    }

    private fun beginMainlandVerification(current: IdentityVerificationUiState) {
        if (current.realName.isBlank() || current.idNumber.isBlank()) {
            sendMessage(null, IdentityVerificationMessage.InformationMissing)
            return
        }
        val livingType = current.livingType
        if (livingType == null) {
            sendMessage(null)
            return
        }

        state.update { it.copy(isBusy = true) }
        // isBusy stays set until a detector result arrives, which blocks proceed in the meantime.
        viewModelScope.launch { eventChannel.send(IdentityVerificationEvent.MainlandStarted(livingType)) }
    }

    private fun launchDetector(token: String) {
        state.update { it.copy(isBusy = true) }
        viewModelScope.launch {
            eventChannel.send(IdentityVerificationEvent.DetectorLaunched(token))
        }
    }

    fun requestMainlandToken(livenessToken: String) {
        val current = state.value
        // The fields are read before the coroutine starts, so edits made during the request do not
        // change what is sent.
        viewModelScope.launch {
            when (
                val result = repository.requestMainlandToken(
                    realName = current.realName.trim(),
                    idNumber = current.idNumber.trim(),
                    verificationToken = livenessToken,
                    nationCode = current.countryCode,
                    idType = current.selectedIdType,
                )
            ) {
                is ApiResult.Success -> {
                    mainlandToken = result.data
                    state.update {
                        it.copy(
                            currentStep = IdentityVerificationStep.FaceVerification,
                            isBusy = true,
                        )
                    }
                    // isBusy stays true until the detector reports back through
                    // handleTokenDetectorResult.
                    eventChannel.send(IdentityVerificationEvent.DetectorLaunched(result.data))
                }

                is ApiResult.Failure -> showError(result.error.getErrorMessage())
            }
        }
    }

    fun continueExternal() {
        // This guard prevents a second URL request while one is in flight.
        if (state.value.isBusy) return

        state.update { it.copy(isBusy = true) }
        viewModelScope.launch {
            when (val result = repository.requestDiditUrl()) {
                is ApiResult.Success -> {
                    // The flag makes the next reloadIfPending fetch the info again, so the outcome
                    // of the external flow is picked up on return.
                    retryPending = true
                    state.update { it.copy(isBusy = false, showDiditSheet = false) }
                    eventChannel.send(IdentityVerificationEvent.DiditContinued(result.data))
                }

                is ApiResult.Failure -> {
                    state.update { it.copy(isBusy = false) }
                    sendMessage(result.error.getErrorMessage())
                }
            }
        }
    }

    fun reloadIfPending() {
        if (!hasLoaded) {
            loadInfo()
            return
        }
        if (retryPending) {
            // Cleared before loading so that each external launch triggers only one reload.
            retryPending = false
            loadInfo()
        }
    }

    /** Returns true when the back press was consumed by this screen. */
    fun navigateBack(): Boolean {
        val current = state.value
        return when {
            // The back press is swallowed while a result is submitting, so the screen cannot be
            // left mid-submit.
            current.isSubmitting -> true
            current.showTypePicker -> {
                resetLoading()
                true
            }

            current.showDiditSheet -> {
                clearSubmitState()
                true
            }

            current.status is IdentityVerificationStatus.Failed -> {
                resetAfterError()
                true
            }

            current.status == IdentityVerificationStatus.Ready &&
                current.currentStep != IdentityVerificationStep.DocumentSelection -> {
                state.update {
                    // This steps back to the previous enum entry, so it relies on the steps being
                    // declared in flow order. DocumentSelection is excluded above, so the index
                    // never drops below zero.
                    it.copy(currentStep = IdentityVerificationStep.entries[current.currentStep.ordinal - 1])
                }
                true
            }

            else -> false
        }
    }

    fun handleDetectorResult(result: LivenessResult) {
        when (result) {
            is LivenessResult.Success -> requestMainlandToken(result.payload)
            // Cancelling only releases the busy flag, and no message is shown.
            LivenessResult.Cancelled -> state.update { it.copy(isBusy = false) }
            is LivenessResult.Failure -> showError(result.message)
        }
    }

    fun handleTokenDetectorResult(token: String, result: LivenessResult) {
        when (result) {
            is LivenessResult.Success -> submitResult(token, result.payload)
            LivenessResult.Cancelled -> state.update { it.copy(isBusy = false) }
            is LivenessResult.Failure -> showError(result.message)
        }
    }

    private fun submitResult(token: String, payload: String) {
        // The Submitting status blocks both loadInfo and back navigation until the request
        // finishes.
        state.update { it.copy(status = IdentityVerificationStatus.Submitting) }
        viewModelScope.launch {
            when (val result = repository.submitResult(token, payload)) {
                is ApiResult.Success -> {
                    // The token is cleared after a successful submit, so proceed cannot relaunch
                    // the detector with a spent token.
                    mainlandToken = null
                    state.update { it.copy(status = IdentityVerificationStatus.Submitted) }
                }

                is ApiResult.Failure -> state.update {
                    it.copy(status = IdentityVerificationStatus.Failed(result.error.getErrorMessage()))
                }
            }
        }
    }

    private fun showError(message: String) {
        state.update { it.copy(isBusy = false) }
        sendMessage(message)
    }

    /**
     * A null text tells the UI to show the text for the given message kind.
     */
    fun sendMessage(text: String?, message: IdentityVerificationMessage = IdentityVerificationMessage.Generic) {
        viewModelScope.launch {
            eventChannel.send(IdentityVerificationEvent.MessageShown(text, message))
        }
    }

    fun reloadIfLoadFailed() {
        if (state.value.status is IdentityVerificationStatus.LoadFailed) loadInfo()
    }

    fun resetAfterError() {
        if (state.value.status is IdentityVerificationStatus.Failed) {
            // Dropping the token along with the step means the mainland flow has to obtain a fresh
            // one.
            mainlandToken = null
            state.update {
                it.copy(
                    status = IdentityVerificationStatus.Ready,
                    currentStep = IdentityVerificationStep.DocumentSelection,
                )
            }
        }
    }

    fun resetDetectorState() {
        // Clearing the flag stops reloadIfPending from reloading, and the Didit sheet is shown
        // again.
        retryPending = false
        state.update {
            it.copy(
                isBusy = false,
                showDiditSheet = true,
            )
        }
    }

    fun clearValidation() {
        state.update { it.copy(isBusy = false) }
    }

    fun requestTypeSelection() {
        // The picker opens only when there is at least one type to choose from.
        if (state.value.selectableIdTypes.isNotEmpty()) {
            state.update { it.copy(showTypePicker = true) }
        }
    }

    fun resetLoading() {
        state.update { it.copy(showTypePicker = false) }
    }

    fun reloadInfo() {
        loadInfo()
    }

    fun clearSubmitState() {
        state.update { it.copy(showDiditSheet = false) }
    }

    private companion object {
        const val CHINA_CODE = "CN"
    }
}
