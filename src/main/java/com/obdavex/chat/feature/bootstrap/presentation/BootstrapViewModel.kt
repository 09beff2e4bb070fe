/*
 * Drives the startup screen as a state machine published through a StateFlow. On creation it reads
 * the stored privacy acceptance, then either shows the agreement or runs the startup resolution
 * use case. Accepting the agreement saves it and then starts resolution. A failed resolution
 * becomes an error state that retry() can restart; a network error instead becomes a waiting state
 * that resolves again once connectivity returns. The resolving flag and the current state together
 * gate resolveIfIdle, so a second resolution cannot start while one is in flight.
 */
package com.obdavex.chat.feature.bootstrap.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.datastore.AppPreferences
import com.obdavex.chat.feature.bootstrap.usecase.ResolveStartupUseCase
import app.config.AgreementLinks
import app.connectivity.ConnectivityMonitor
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.logging.AppLogger
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

@HiltViewModel
class BootstrapViewModel
@Inject
constructor(
    private val resolveStartup: Lazy<ResolveStartupUseCase>,
    private val connectivity: Lazy<ConnectivityMonitor>,
    private val appPreferences: AppPreferences,
    private val privacyAgreementUrls: AgreementLinks,
) : ViewModel() {

    // Set when resolveIfIdle launches the use case and cleared only when a success or failure
    // result is applied, so overlapping calls return early.
    private var resolving = false
    private val _state = MutableStateFlow(BootstrapUiState())
    val state: StateFlow<BootstrapUiState> = _state.asStateFlow()
    // Holds the coroutine waiting for connectivity; it is cancelled and replaced on each new wait
    // and on retry, so at most one waiter can trigger resolution.
    private var networkRecoveryJob: Job? = null

    init {
        viewModelScope.launch {
            val acceptedPrivacy =
                try {
                    // Only the first stored value is read; a read failure is treated as not
                    // accepted, so the agreement is shown instead of continuing.
                    appPreferences.privacyAcceptedFlow.first()
                } catch (throwable: Throwable) {
                    AppLogger.error("Unable to read privacy acceptance", throwable)
                    false
                }

            if (acceptedPrivacy) {
                // isCheckingPrivacy must be cleared before resolveIfIdle, which returns early
                // while that flag or the agreement is set.
                _state.value = BootstrapUiState(isCheckingPrivacy = false)
                resolveIfIdle()
            } else {
                _state.value =
                    BootstrapUiState(
                        isCheckingPrivacy = false,
                        isPrivacyAgreementVisible = true,
                        userAgreementUrl = privacyAgreementUrls.userAgreementUrl,
                        privacyPolicyUrl = privacyAgreementUrls.mgAgreementUrl,
                    )
            }
        }
    }

    fun acceptPrivacy() {
        val currentState = _state.value
        // Ignores calls when no agreement is shown or a save is already running, so a double tap
        // writes only once.
        if (!currentState.isPrivacyAgreementVisible || currentState.isSavingPrivacyAcceptance) {
            return
        }

        _state.value =
            currentState.copy(
                isSavingPrivacyAcceptance = true,
                privacyAcceptanceError = false,
            )
        viewModelScope.launch {
            val saved =
                try {
                    appPreferences.setPrivacyAccepted(true)
                    true
                } catch (throwable: Throwable) {
                    AppLogger.error("Unable to persist privacy acceptance", throwable)
                    false
                }

            if (saved) {
                // Replaces the whole state, dropping the agreement fields, so resolveIfIdle's
                // guard lets resolution start.
                _state.value = BootstrapUiState(isCheckingPrivacy = false)
                resolveIfIdle()
            } else {
                // Keeps the agreement visible, clears the saving flag and sets the error flag, so
                // the user can accept again.
                _state.value =
                    _state.value.copy(
                        isSavingPrivacyAcceptance = false,
                        privacyAcceptanceError = true,
                    )
            }
        }
    }

    private fun awaitNetworkRecovery() {
        networkRecoveryJob?.cancel()
        networkRecoveryJob =
            viewModelScope.launch {
            val monitor = connectivity.get()
            val online = monitor.onlineFlow
            // If the monitor still reports online right after a network error, the job first waits
            // for a drop, so it does not re-resolve at once against the same connection.
            if (online.value) {
                // Still reported online: wait for the connection to drop before waiting for it to return.
                online.filter { !it }.first()
            }
            online.filter { it }.first()
            // Clears the reference before resolving, so the finished job is not left stored.
            networkRecoveryJob = null
            resolveIfIdle()
        }
    }

    fun applyResolution(result: ApiError) {
        // Cleared first so both the waiting path and the error path leave resolveIfIdle free to
        // run again.
        resolving = false
        // Network is shown as offline, and resolution restarts on its own once the network
        // returns.
        if (result == ApiError.Network) {
            _state.value =
                BootstrapUiState(
                    isCheckingPrivacy = false,
                    isResolving = false,
                    isWaitingForNetwork = true,
                )
            awaitNetworkRecovery()
            return
        }
        val errorType =
            when (result) {
                ApiError.TokenExpired -> BootstrapError.Unknown
                is ApiError.Failure, is ApiError.HttpError -> BootstrapError.Server
                ApiError.Timeout -> BootstrapError.Timeout
                ApiError.InvalidResponse -> BootstrapError.InvalidResponse
                is ApiError.Unknown -> BootstrapError.Unknown
                // Unreachable because Network returned earlier; the branch keeps the when
                // exhaustive.
                ApiError.Network -> error("Handled above")
            }
        _state.value =
            BootstrapUiState(
                isCheckingPrivacy = false,
                isResolving = false,
                error = errorType,
            )
    }

    private fun resolveIfIdle() {
        AppLogger.debug("resolveIfIdle")
        val current = _state.value
        if (current.isCheckingPrivacy || current.isPrivacyAgreementVisible || resolving) {
            return
        }
        resolving = true
        // The state is replaced rather than copied, so any previous error or waiting flag is
        // cleared while resolution runs.
        _state.value = BootstrapUiState(isCheckingPrivacy = false, isResolving = true)
        viewModelScope.launch {
            when (val result = resolveStartup.get().invoke()) {
                is ApiResult.Success -> {
                    resolving = false
                    _state.value =
                        BootstrapUiState(
                            isCheckingPrivacy = false,
                            isResolving = false,
                            destination = result.data,
                        )
                }
                is ApiResult.Failure -> applyResolution(result.error)
            }
        }
    }

    fun retry() {
        AppLogger.debug("retry")
        val current = _state.value
        // Retry is refused before privacy is settled or once a destination exists, so a finished
        // startup is not resolved again.
        if (
            current.isCheckingPrivacy ||
            current.isPrivacyAgreementVisible ||
            current.destination != null
        ) {
            return
        }
        // Cancelling a pending network wait lets the manual retry take over. Otherwise the waiter
        // would call resolveIfIdle later, and that call would only be skipped if a resolution were
        // still running.
        networkRecoveryJob?.cancel()
        networkRecoveryJob = null
        resolveIfIdle()
    }
}
