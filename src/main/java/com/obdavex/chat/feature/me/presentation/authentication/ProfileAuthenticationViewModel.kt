package com.obdavex.chat.feature.me.presentation.authentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.ProfileAuthenticationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Auth-status hub state holder.
 * `refresh()` is fired from `LifecycleResumeEffect` every time the screen resumes.
 */
@HiltViewModel
class ProfileAuthenticationViewModel @Inject constructor(
    private val repository: ProfileAuthenticationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(ProfileAuthenticationUiState())
    val uiState: StateFlow<ProfileAuthenticationUiState> = _uiState.asStateFlow()

    /**
     * In-flight refresh. `refresh()` runs on every resume; while this job is
     * still active a new request is not started.
     */
    private var refreshJob: Job? = null

    fun refresh() {
        // A finished or cancelled job reports inactive, so the next resume starts a fresh load
        // even though the reference is never cleared.
        if (refreshJob?.isActive == true) return
        refreshJob = viewModelScope.launch {
            val result = repository.loadStatus()
            // Any non-success result is ignored: the previous flags stay in the state and nothing
            // else changes.
            if (result is ApiResult.Success) {
                val authentication = result.data
                // copy keeps every other state field untouched.
                _uiState.update {
                    it.copy(
                        isAvatarVerified = authentication.isAvatarVerified,
                        isIdentityVerified = authentication.isIdentityVerified,
                    )
                }
            }
        }
    }
}
