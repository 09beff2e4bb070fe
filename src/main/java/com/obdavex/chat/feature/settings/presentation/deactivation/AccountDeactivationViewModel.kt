/*
 * Drives account deactivation: selectReason and updateDetail edit one StateFlow snapshot, submit
 * validates it and opens a dialog, and confirmDeactivation sends the request through
 * SettingsRepository. Coupled passes through CoupledGuide before Confirmation. Success emits a
 * one-off Completed event, and failure stores a mapped submitError.
 */
package com.obdavex.chat.feature.settings.presentation.deactivation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.settings.data.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AccountDeactivationViewModel @Inject constructor(
    private val repository: SettingsRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AccountDeactivationUiState())
    val uiState: StateFlow<AccountDeactivationUiState> = _uiState.asStateFlow()

    /**
     * Buffered channel for one-off events such as Completed; receiveAsFlow hands each event to a
     * single collector, so it is not replayed like uiState.
     */
    private val _events = Channel<AccountDeactivationState>(Channel.BUFFERED)
    val events: Flow<AccountDeactivationState> = _events.receiveAsFlow()

    private var deactivationJob: Job? = null

    fun selectReason(reason: AccountDeactivationReason) {
        // Edits are ignored during a request so the state cannot change under the sent values;
        // picking a reason clears any earlier validation or submit error.
        if (_uiState.value.isSubmitting) return
        _uiState.update { current ->
            current.copy(
                selectedReason = reason,
                validationError = null,
                submitError = null,
            )
        }
    }

    fun updateDetail(value: String) {
        if (_uiState.value.isSubmitting) return
        _uiState.update { current ->
            current.copy(
                detail = value.take(MAX_DETAIL_LENGTH),
                validationError = null,
                submitError = null,
            )
        }
    }

    fun submit() {
        val state = _uiState.value
        if (state.isSubmitting) return

        // Checks run in order, so a blank detail for Other reports DetailRequired before its
        // length is checked.
        val validationError = when {
            state.selectedReason == null -> AccountDeactivationValidationError.ReasonRequired
            state.selectedReason == AccountDeactivationReason.Other && state.detail.isBlank() -> {
                AccountDeactivationValidationError.DetailRequired
            }
            // Length must exceed MIN_DETAIL_LENGTH: with 5, "abcde" is too short and a
            // six-character detail passes.
            state.selectedReason == AccountDeactivationReason.Other &&
                state.detail.length <= MIN_DETAIL_LENGTH -> {
                AccountDeactivationValidationError.DetailTooShort
            }
            else -> null
        }

        if (validationError != null) {
            _uiState.update { current ->
                current.copy(validationError = validationError)
            }
            return
        }

        // Coupled first shows a guide, and proceedFromCoupledGuide later swaps it for
        // Confirmation.
        val dialog = if (state.selectedReason == AccountDeactivationReason.Coupled) {
            AccountDeactivationDialog.CoupledGuide
        } else {
            AccountDeactivationDialog.Confirmation
        }

        _uiState.update { current ->
            current.copy(
                dialog = dialog,
                validationError = null,
                submitError = null,
            )
        }
    }

    /**
     * Only closes the dialog; validationError and submitError are left as they are.
     */
    fun clearErrors() {
        if (_uiState.value.isSubmitting) return
        _uiState.update { current ->
            current.copy(
                dialog = null,
            )
        }
    }

    /**
     * Does nothing unless the guide is showing, so a stray call cannot open Confirmation on its
     * own.
     */
    fun proceedFromCoupledGuide() {
        if (_uiState.value.dialog == AccountDeactivationDialog.CoupledGuide) {
            _uiState.update { current ->
                current.copy(dialog = AccountDeactivationDialog.Confirmation)
            }
        }
    }

    fun confirmDeactivation(reasonLabel: String) {
        val currentState = _uiState.value
        if (currentState.dialog != AccountDeactivationDialog.Confirmation) return
        if (currentState.selectedReason == null || currentState.isSubmitting) return
        if (deactivationJob?.isActive == true) return

        // A blank label returns before isSubmitting is set, leaving the dialog open with no
        // request.
        if (reasonLabel.isBlank()) return

        // isSubmitting is set before launching so taps that arrive before the coroutine runs are
        // already rejected.
        _uiState.update { current ->
            current.copy(
                isSubmitting = true,
                submitError = null,
            )
        }

        // The free-text detail is not sent for the Coupled reason.
        val detail = if (currentState.selectedReason == AccountDeactivationReason.Coupled) {
            null
        } else {
            currentState.detail
        }

        // The dialog stays as Confirmation while the call runs; both outcomes clear isSubmitting
        // and close it.
        deactivationJob = viewModelScope.launch {
            when (val result = repository.deactivateAccount(reasonLabel, detail)) {
                is ApiResult.Success -> {
                    _uiState.update { current ->
                        current.copy(
                            isSubmitting = false,
                            dialog = null,
                        )
                    }
                    _events.send(AccountDeactivationState.Completed)
                }

                is ApiResult.Failure -> {
                    // result.error is mapped through toAccountDeactivationError, and the chosen
                    // reason and detail stay so the user can retry.
                    _uiState.update { current ->
                        current.copy(
                            isSubmitting = false,
                            dialog = null,
                            submitError = result.error.toAccountDeactivationError(),
                        )
                    }
                }
            }
        }
    }

    private companion object {
        const val MAX_DETAIL_LENGTH = 300
        const val MIN_DETAIL_LENGTH = 5
    }
}
