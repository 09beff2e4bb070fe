/*
 * Loads area codes from AuthRepository on creation and exposes them, with the search query, as one
 * StateFlow of AreaCodeUiState. Each update copies the current value. Retries go through
 * loadAreaCodes, and failures become an AreaCodeError for the screen.
 */
package com.obdavex.chat.feature.auth.presentation.area

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.auth.data.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AreaCodeViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(AreaCodeUiState())
    val uiState: StateFlow<AreaCodeUiState> = mutableUiState.asStateFlow()

    init {
        loadAreaCodes()
    }

    fun updateQuery(value: String) {
        mutableUiState.value = mutableUiState.value.copy(query = value)
    }

    fun loadAreaCodes() {
        // Ignores retries while a load is in flight.
        if (mutableUiState.value.isLoading) return
        viewModelScope.launch {
            // Clears the previous error so the screen leaves its error state while retrying; items
            // from an earlier success are kept.
            mutableUiState.value = mutableUiState.value.copy(isLoading = true, loadError = null)
            when (val result = authRepository.areaCodes()) {
                is ApiResult.Success -> mutableUiState.value =
                    mutableUiState.value.copy(isLoading = false, items = result.data)

                is ApiResult.Failure -> mutableUiState.value =
                    mutableUiState.value.copy(isLoading = false, loadError = result.error.toUiError())
            }
        }
    }

    /**
     * Only ApiError.Failure with a non-blank message yields Api; a null or blank message and every
     * other ApiError map to Generic.
     */
    private fun ApiError.toUiError(): AreaCodeError = when (this) {
        is ApiError.Failure -> message?.takeIf(String::isNotBlank)?.let(AreaCodeError::Api)
            ?: AreaCodeError.Generic
        else -> AreaCodeError.Generic
    }
}
