/*
 * Loads the profile from MeRepository and publishes it as a MeUiState flow; refresh and retry both
 * go through loadProfile. Each call first flags initial loading or refreshing, depending on
 * whether a profile is already held. It then runs one coroutine whose result replaces the state or
 * records an error.
 */
package com.obdavex.chat.feature.me.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.MeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MeViewModel @Inject constructor(
    private val repository: MeRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(MeUiState())
    val uiState = _uiState.asStateFlow()

    private var profileJob: Job? = null

    fun loadProfile() {
        // A call made while a load is still running is dropped, so two quick refreshes send one
        // request.
        if (profileJob?.isActive == true) return

        // When a profile is held, initialError is kept and only the refresh fields change.
        val hasContent = _uiState.value.profile != null
        _uiState.update {
            it.copy(
                isInitialLoading = !hasContent,
                isRefreshing = hasContent,
                initialError = if (hasContent) it.initialError else null,
                refreshError = null,
            )
        }

        profileJob = viewModelScope.launch {
            when (val result = repository.loadProfile()) {
                is ApiResult.Success -> {
                    _uiState.update {
                        // Builds a fresh state instead of copying, so all flags and errors clear
                        // together.
                        MeUiState(
                            profile = result.data,
                            isInitialLoading = false,
                            isRefreshing = false,
                            initialError = null,
                            refreshError = null,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    val error = mapToMeError(result.error)
                    _uiState.update {
                        // With a profile on screen, a failure keeps it and sets refreshError;
                        // otherwise it becomes the blocking initialError.
                        if (it.profile != null) {
                            it.copy(isRefreshing = false, refreshError = error)
                        } else {
                            it.copy(isInitialLoading = false, isRefreshing = false, initialError = error)
                        }
                    }
                }
            }
        }
    }

    fun refresh() {
        loadProfile()
    }

    fun retry() {
        loadProfile()
    }
}
