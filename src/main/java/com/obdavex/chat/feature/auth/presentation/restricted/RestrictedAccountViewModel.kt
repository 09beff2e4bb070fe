/*
 * Drives the restricted-account screen. updateStatus builds the UI state from an account status,
 * and user actions then move through the restore flow: confirmation dialog, repository call, then
 * success dialog. All state sits in one StateFlow that is replaced by copy on each change.
 * Navigation goes out through a buffered channel. finishRestore clears the session before sending
 * ReturnToLogin.
 */
package com.obdavex.chat.feature.auth.presentation.restricted

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import app.auth.AccountStatus
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.feature.auth.data.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RestrictedAccountViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val sessionRepository: SessionRepository
) : ViewModel() {

    private val uiState = MutableStateFlow(RestrictedAccountUiState())
    val state: StateFlow<RestrictedAccountUiState> = uiState.asStateFlow()

    /**
     * Buffered so events sent while nothing is collecting wait in the channel; receiveAsFlow gives
     * each event to one collector only.
     */
    private val eventChannel = Channel<RestrictedAccountEvent>(Channel.BUFFERED)
    val eventFlow: Flow<RestrictedAccountEvent> = eventChannel.receiveAsFlow()

    /**
     * Code of the last applied status, starting as null.
     */
    private var lastStatusCode: Int? = null

    fun updateStatus(status: AccountStatus) {
        // The state is only rebuilt when a status with a different code arrives.
        if (lastStatusCode == status.code) return
        lastStatusCode = status.code
        // Builds a fresh state rather than copying, so restore flags and dialogs go back to
        // RestrictedAccountUiState's defaults.
        uiState.value = RestrictedAccountUiState(
            message = status.message,
            canRestore = status.canRestore,
            canAppeal = status.canAppeal,
            customerServiceUserNum = status.customerServiceUserNum
        )
    }

    fun openAppeal() {
        val current = uiState.value
        if (!current.canAppeal) {
            return
        }
        // trySend never suspends; when the buffer is full, the event is dropped.
        eventChannel.trySend(
            RestrictedAccountEvent.OpenAppeal(
                customerServiceUserNum = current.customerServiceUserNum
            )
        )
    }

    fun requestRestore() {
        // Ignored when restore isn't allowed or one is already running; opening the dialog also
        // clears any earlier error.
        if (!uiState.value.canRestore || uiState.value.isRestoring) {
            return
        }
        uiState.value = uiState.value.copy(
            isRestoreConfirmationVisible = true,
            restoreErrorMessage = null
        )
    }

    fun dismissDialog() {
        // The dialog stays open while a restore is in flight.
        if (uiState.value.isRestoring) {
            return
        }
        uiState.value = uiState.value.copy(isRestoreConfirmationVisible = false)
    }

    fun confirmRestore() {
        // viewModelScope runs on Main.immediate, so isRestoring is set before launch returns, and
        // a second tap returns here.
        if (uiState.value.isRestoring) {
            return
        }
        viewModelScope.launch {
            uiState.value = uiState.value.copy(
                isRestoreConfirmationVisible = false,
                isRestoring = true,
                restoreErrorMessage = null
            )
            when (val result = authRepository.restoreAccount()) {
                is ApiResult.Success -> {
                    uiState.value = uiState.value.copy(
                        isRestoring = false,
                        isRestoreSuccessVisible = true
                    )
                }

                is ApiResult.Failure -> {
                    // Only ApiError.Failure carries a message; any other error leaves an empty
                    // string, not null.
                    uiState.value = uiState.value.copy(
                        isRestoring = false,
                        restoreErrorMessage = result.error.messageOrNull().orEmpty()
                    )
                }
            }
        }
    }

    fun finishRestore() {
        if (!uiState.value.isRestoreSuccessVisible) {
            return
        }
        // Hiding the success dialog first means a repeated call returns at the guard and does not
        // clear the session twice.
        uiState.value = uiState.value.copy(isRestoreSuccessVisible = false)
        // Clear the current session before sending the user back to the login screen.
        viewModelScope.launch {
            sessionRepository.clearSession()
            // send suspends when the buffer is full, so this event is not dropped.
            eventChannel.send(RestrictedAccountEvent.ReturnToLogin)
        }
    }

    private fun ApiError.messageOrNull(): String? {
        return when (this) {
            is ApiError.Failure -> message
            else -> null
        }
    }
}
