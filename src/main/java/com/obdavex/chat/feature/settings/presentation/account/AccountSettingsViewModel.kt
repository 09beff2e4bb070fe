/*
 * Drives the account settings screen: it seeds state from the repository's cached account, then
 * runs load, logout and resume-single through the repository, each in its own job. Screen state
 * flows through uiState, while one-off outcomes go through eventFlow. Logout and resume-single
 * block each other, and each operation ignores repeat calls while its job runs.
 */
package com.obdavex.chat.feature.settings.presentation.account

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
class AccountSettingsViewModel @Inject constructor(
    private val repository: SettingsRepository,
) : ViewModel() {

    private var loadJob: Job? = null
    private var logoutJob: Job? = null
    private var resumeJob: Job? = null

    /**
     * With a cached account the screen starts by showing it, not loading; with none,
     * isInitialLoading starts true and account is null.
     */
    private val mutableState = MutableStateFlow(
        AccountSettingsUiState(
            isInitialLoading = repository.cachedAccount == null,
            account = repository.cachedAccount,
        ),
    )
    val uiState: StateFlow<AccountSettingsUiState> = mutableState.asStateFlow()

    /**
     * BUFFERED keeps events sent while nothing collects; receiveAsFlow hands each event to a
     * single collector, so an event is consumed once and not replayed.
     */
    private val eventChannel = Channel<AccountSettingsState>(Channel.BUFFERED)
    val eventFlow: Flow<AccountSettingsState> = eventChannel.receiveAsFlow()

    fun loadAccount() {
        // A load already running absorbs this call, and this also covers retry and refresh, since
        // both delegate here.
        if (loadJob?.isActive == true) return

        // With an account already shown, load in the background instead of showing the initial loader.
        val hasCache = mutableState.value.account != null
        // Example: with an account shown, this sets isRefreshing true and isInitialLoading false
        // and keeps any earlier initialError; with none, it sets isInitialLoading true and clears
        // the old error.
        mutableState.update {
            it.copy(
                isInitialLoading = !hasCache,
                isRefreshing = hasCache,
                initialError = if (hasCache) it.initialError else null,
            )
        }

        loadJob = viewModelScope.launch {
            when (val result = repository.loadAccount()) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(
                            account = result.data,
                            isInitialLoading = false,
                            isRefreshing = false,
                            initialError = null,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    mutableState.update { current ->
                        // The error is only surfaced when there is no account to show.
                        val hasData = current.account != null
                        // A failed refresh therefore leaves the old account on screen and only
                        // turns the loaders off.
                        if (hasData) {
                            current.copy(
                                isInitialLoading = false,
                                isRefreshing = false,
                            )
                        } else {
                            current.copy(
                                isInitialLoading = false,
                                isRefreshing = false,
                                initialError = result.error.toSettingsError(),
                            )
                        }
                    }
                }
            }
        }
    }

    fun retry() {
        loadAccount()
    }

    fun refresh() {
        loadAccount()
    }

    fun logout() {
        // Logout is refused while resume-single runs, and confirmResumeSingle refuses while logout
        // runs, so these two repository calls never overlap from this class.
        if (logoutJob?.isActive == true || resumeJob?.isActive == true) return

        mutableState.update {
            it.copy(isLoggingOut = true)
        }

        logoutJob = viewModelScope.launch {
            // The return value is not inspected: once logout returns, the flag is cleared and
            // LoggedOut is sent.
            repository.logout()

            mutableState.update {
                it.copy(isLoggingOut = false)
            }

            eventChannel.send(AccountSettingsState.LoggedOut)
        }
    }

    /**
     * Only opens the confirmation and clears the previous error; the request itself starts in
     * confirmResumeSingle.
     */
    fun resetResumeSingle() {
        if (logoutJob?.isActive == true || resumeJob?.isActive == true) return

        mutableState.update {
            it.copy(
                isResumeSingleConfirmationVisible = true,
                resumeSingleError = null,
            )
        }
    }

    fun cancelResumeSingle() {
        if (resumeJob?.isActive == true) return

        mutableState.update {
            it.copy(isResumeSingleConfirmationVisible = false)
        }
    }

    fun confirmResumeSingle() {
        if (resumeJob?.isActive == true) return
        if (logoutJob?.isActive == true) return

        // Set before the launch, so the dialog closes, progress shows and any stale error
        // disappears at once.
        mutableState.update {
            it.copy(
                isResumeSingleInProgress = true,
                isResumeSingleConfirmationVisible = false,
                resumeSingleError = null,
            )
        }

        resumeJob = viewModelScope.launch {
            when (val result = repository.resumeSingle()) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(isResumeSingleInProgress = false)
                    }
                    // Success is reported only through this event; a failure instead stays in
                    // resumeSingleError until the next reset or confirm clears it.
                    eventChannel.send(AccountSettingsState.ResumeSingleCompleted)
                }

                is ApiResult.Failure -> {
                    mutableState.update {
                        it.copy(
                            isResumeSingleInProgress = false,
                            resumeSingleError = result.error.toSettingsError(),
                        )
                    }
                }
            }
        }
    }
}
