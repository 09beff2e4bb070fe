/*
 * Drives a multi-step identity verification screen: it loads saved identity info, lets the user
 * pick a country and document type, and then routes the user either into a two-stage liveness flow
 * or to an external verification link. All screen data lives in one MutableStateFlow, and one-off
 * actions (messages, detector launches, the external URL) go out through a buffered Channel.
 * Repository calls run in viewModelScope and update the state when they finish. The isWorking flag
 * and the Reviewing content act as locks, so that repeated taps and back presses cannot start a
 * second request. A few private flags decide when the info is reloaded.
 */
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
class IdentityVerificationViewModel @Inject internal constructor(
    private val repository: IdentityVerificationRepository,
) : ViewModel() {

    /**
     * The single source of screen state; every change goes through update, so concurrent
     * coroutines do not lose each other's fields.
     */
    private val state = MutableStateFlow(IdentityVerificationUiState())
    /**
     * BUFFERED lets events sent before the UI starts collecting wait instead of being dropped, and
     * receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<IdentityVerificationEvent>(Channel.BUFFERED)

    val uiState = state.asStateFlow()
    val events = eventChannel.receiveAsFlow()

    /**
     * Tracks the running load, so loadInfo can ignore overlapping calls.
     */
    private var loadJob: Job? = null
    /**
     * Set once a load finishes, whether it succeeded or failed.
     */
    private var hasLoaded = false
    /**
     * Set after the external URL is handed out, so the next reloadIfPending picks up whatever the
     * external flow changed.
     */
    private var retryPending = false
    /**
     * Token from requestMainlandToken, kept so proceed can relaunch the face detector without
     * another request.
     */
    private var mainlandToken: String? = null

    private fun loadInfo() {
        // Only one load runs at a time, and none starts while a result is being submitted, so a
        // reload can never overwrite the Reviewing content.
        if (loadJob?.isActive == true) return
        if (state.value.content == IdentityContent.Reviewing) return

        // Also clears isWorking and the external sheet, so a reload always starts from a neutral
        // screen.
        state.update {
            it.copy(
                content = IdentityContent.Loading,
                isWorking = false,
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
                    // A failed load also counts as loaded, so reloadIfPending does not retry it;
                    // only reloadIfLoadFailed or reloadInfo do.
                    hasLoaded = true
                    state.update {
                        it.copy(
                            content = IdentityContent.LoadError(result.error.mapToAvatarVerificationState()),
                        )
                    }
                }
            }
        }
    }

    private fun applyIdentityInfo(info: IdentityVerificationInfo) {
        // When isStatusOne holds, the user sees a read-only summary with a masked number, and any
        // pending token is dropped.
        if (info.isStatusOne()) {
            mainlandToken = null
            state.update {
                it.copy(
                    content = IdentityContent.Verified(
                        info.name,
                        info.country,
                        info.idTypeLabel,
                        info.idNumber.maskMiddleDigits(),
                    ),
                )
            }
            return
        }

        val code = info.nation
        // The country code picks which document list applies; "CN" and "cn" both select the
        // mainland list.
        val allowed = if (code.equals(CHINA_CODE, ignoreCase = true)) {
            info.mainlandIdTypes
        } else {
            info.overseasIdTypes
        }
        // Keep the saved document type only if it is offered for the country, else fall back to the first one.
        val selectedType = if (code.isBlank()) {
            ""
        } else {
            // Example: the saved type "X" is missing from allowed, whose first value is "A", so
            // "A" is chosen. An empty allowed list gives "".
            info.idType.takeIf { saved -> allowed.any { it.value == saved } }
                ?: allowed.firstOrNull()?.value.orEmpty()
        }

        state.update {
            it.copy(
                content = IdentityContent.Form,
                step = IdentityVerificationStep.DocumentSelection,
                livingType = info.livingType.takeIf { type -> type > 0 },
                countryCode = code,
                countryName = info.selectedCountry,
                selectedIdType = selectedType,
                mainlandIdTypes = info.mainlandIdTypes,
                overseasIdTypes = info.overseasIdTypes,
                realName = info.name,
                idNumber = info.idNumber,
                isWorking = false,
            )
        }
    }

    /**
     * Changing the country always replaces the chosen type with the first one from the new list,
     * even if the old one is also offered there.
     */
    fun selectCountry(code: String, name: String) {
        val currentTypes = if (code.equals(CHINA_CODE, ignoreCase = true)) {
            state.value.mainlandIdTypes
        } else {
            state.value.overseasIdTypes
        }

        state.update {
            it.copy(
                countryCode = code,
                countryName = name,
                selectedIdType = currentTypes.firstOrNull()?.value.orEmpty(),
                showIdTypePicker = false,
            )
        }
    }

    fun selectDocumentType(type: IdentityDocumentType) {
        state.update {
            it.copy(selectedIdType = type.value, showIdTypePicker = false)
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
        // Ignores taps outside the form or while a request or detector is running.
        if (current.content != IdentityContent.Form || current.isWorking) return

        when (current.step) {
            IdentityVerificationStep.DocumentSelection -> saveSelectionAndContinue(current)
            IdentityVerificationStep.MainlandInformation -> beginMainlandVerification(current)
            IdentityVerificationStep.FaceVerification -> {
                // Once a token exists, proceed on the face step only reopens the detector. Without
                // a token, it shows the generic message.
                mainlandToken?.let { token ->
                    launchDetector(token)
                    return
                }
                sendMessage(null)
            }
        }
    }

    private fun saveSelectionAndContinue(current: IdentityVerificationUiState) {
        // Both values must be present before anything is saved.
        if (current.countryCode.isBlank() || current.selectedIdType.isBlank()) {
            sendMessage(null, IdentityVerificationMessage.SelectionMissing)
            return
        }

        state.update { it.copy(isWorking = true) }
        viewModelScope.launch {
            when (val result = repository.saveSelection(current.countryCode, current.selectedIdType)) {
                is ApiResult.Success -> state.update {
                    // isMainland is read from the snapshot taken at the tap, not from the state
                    // after the request.
                    if (current.isMainland) {
                        it.copy(
                            isWorking = false,
                            step = IdentityVerificationStep.MainlandInformation,
                        )
                    } else {
                        it.copy(isWorking = false, showDiditSheet = true)
                    }
                }

                is ApiResult.Failure -> {
                    state.update { it.copy(isWorking = false) }
                    sendMessage(result.error.extractErrorMessage())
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
        // Mainland checks cannot start without a detector type from the loaded info.
        if (livingType == null) {
            sendMessage(null)
            return
        }

        state.update { it.copy(isWorking = true) }
        // isWorking stays set until a detector result arrives, which blocks proceed in the meantime.
        viewModelScope.launch { eventChannel.send(IdentityVerificationEvent.MainlandStarted(livingType)) }
    }

    private fun launchDetector(token: String) {
        state.update { it.copy(isWorking = true) }
        viewModelScope.launch {
            eventChannel.send(IdentityVerificationEvent.DetectorLaunched(token))
        }
    }

    /**
     * Reads the name and number before launching, trims them, and sends the liveness payload from
     * the first detector as authInit. On failure, showError clears isWorking so the user can
     * retry.
     */
    fun requestMainlandToken(livenessToken: String) {
        val current = state.value
        viewModelScope.launch {
            when (
                val result = repository.requestMainlandToken(
                    name = current.realName.trim(),
                    idNumber = current.idNumber.trim(),
                    authInit = livenessToken,
                    nation = current.countryCode,
                    idType = current.selectedIdType,
                )
            ) {
                is ApiResult.Success -> {
                    mainlandToken = result.data
                    state.update {
                        it.copy(
                            step = IdentityVerificationStep.FaceVerification,
                            isWorking = true,
                        )
                    }
                    // isWorking stays true until the detector reports back through
                    // handleTokenDetectorResult.
                    eventChannel.send(IdentityVerificationEvent.DetectorLaunched(result.data))
                }

                is ApiResult.Failure -> showError(result.error.extractErrorMessage())
            }
        }
    }

    /**
     * The guard stops a second URL request while one is running.
     */
    fun continueExternal() {
        if (state.value.isWorking) return

        state.update { it.copy(isWorking = true) }
        viewModelScope.launch {
            when (val result = repository.requestDiditUrl()) {
                is ApiResult.Success -> {
                    // Marks that the user left for the external flow, so returning triggers a
                    // reload.
                    retryPending = true
                    state.update { it.copy(isWorking = false, showDiditSheet = false) }
                    eventChannel.send(IdentityVerificationEvent.DiditContinued(result.data))
                }

                is ApiResult.Failure -> {
                    state.update { it.copy(isWorking = false) }
                    sendMessage(result.error.extractErrorMessage())
                }
            }
        }
    }

    /**
     * The first call always loads. Later calls reload only once after an external hand-off,
     * because retryPending is cleared before loading.
     */
    fun reloadIfPending() {
        if (!hasLoaded) {
            loadInfo()
            return
        }
        if (retryPending) {
            retryPending = false
            loadInfo()
        }
    }

    /** Returns true when the back press was consumed by this screen. */
    fun navigateBack(): Boolean {
        // The checks run in order: Reviewing swallows the press, then open overlays close, then a
        // failure resets, then the form steps back. Returning false lets the caller handle the
        // press.
        val current = state.value
        return when {
            current.content == IdentityContent.Reviewing -> true
            current.showIdTypePicker -> {
                resetLoading()
                true
            }

            current.showDiditSheet -> {
                clearSubmitState()
                true
            }

            current.content is IdentityContent.Failure -> {
                resetAfterError()
                true
            }

            current.content == IdentityContent.Form &&
                current.step != IdentityVerificationStep.DocumentSelection -> {
                state.update {
                    // Moves to the previous entry in IdentityVerificationStep's declaration order.
                    // The DocumentSelection case is excluded above, so the index is never
                    // negative.
                    it.copy(step = IdentityVerificationStep.entries[current.step.ordinal - 1])
                }
                true
            }

            else -> false
        }
    }

    /**
     * Handles the first detector started by MainlandStarted; a success turns its payload into a
     * token request.
     */
    fun handleDetectorResult(result: LivenessResult) {
        when (result) {
            is LivenessResult.Success -> requestMainlandToken(result.payload)
            LivenessResult.Cancelled -> state.update { it.copy(isWorking = false) }
            is LivenessResult.Failure -> showError(result.message)
        }
    }

    /**
     * Handles the second detector, launched with a token; a success submits the payload together
     * with that token.
     */
    fun handleTokenDetectorResult(token: String, result: LivenessResult) {
        when (result) {
            is LivenessResult.Success -> submitResult(token, result.payload)
            LivenessResult.Cancelled -> state.update { it.copy(isWorking = false) }
            is LivenessResult.Failure -> showError(result.message)
        }
    }

    private fun submitResult(token: String, payload: String) {
        // The Reviewing content blocks both loadInfo and back navigation until the request
        // finishes.
        state.update { it.copy(content = IdentityContent.Reviewing) }
        viewModelScope.launch {
            when (val result = repository.submitResult(token, payload)) {
                is ApiResult.Success -> {
                    mainlandToken = null
                    // Dropping the token means a later proceed cannot relaunch the detector for a
                    // finished check.
                    state.update { it.copy(content = IdentityContent.Success) }
                }

                is ApiResult.Failure -> state.update {
                    // Failure content is later cleared by resetAfterError, either directly or
                    // through navigateBack.
                    it.copy(content = IdentityContent.Failure(result.error.extractErrorMessage()))
                }
            }
        }
    }

    /**
     * Clears isWorking first, so the user can act again after the message.
     */
    private fun showError(message: String?) {
        state.update { it.copy(isWorking = false) }
        sendMessage(message)
    }

    /**
     * Sends from a coroutine, so a full buffer suspends only that coroutine and not the caller. A
     * null text leaves the message kind to describe the problem.
     */
    fun sendMessage(text: String?, message: IdentityVerificationMessage = IdentityVerificationMessage.Generic) {
        viewModelScope.launch {
            eventChannel.send(IdentityVerificationEvent.MessageShown(text, message))
        }
    }

    fun reloadIfLoadFailed() {
        // Only a failed load is retried; other content is left alone.
        if (state.value.content is IdentityContent.LoadError) loadInfo()
    }

    fun resetAfterError() {
        if (state.value.content is IdentityContent.Failure) {
            // Starts over from document selection, and clearing the token forces a fresh token
            // request.
            mainlandToken = null
            state.update {
                it.copy(
                    content = IdentityContent.Form,
                    step = IdentityVerificationStep.DocumentSelection,
                    isWorking = false,
                )
            }
        }
    }

    /**
     * Reopens the external sheet and cancels the pending reload.
     */
    fun resetDetectorState() {
        retryPending = false
        state.update {
            it.copy(
                isWorking = false,
                showDiditSheet = true,
            )
        }
    }

    fun clearValidation() {
        state.update { it.copy(isWorking = false) }
    }

    fun requestTypeSelection() {
        // Does not open the picker when there is nothing to pick.
        if (state.value.activeIdTypes.isNotEmpty()) {
            state.update { it.copy(showIdTypePicker = true) }
        }
    }

    fun resetLoading() {
        state.update { it.copy(showIdTypePicker = false) }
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
