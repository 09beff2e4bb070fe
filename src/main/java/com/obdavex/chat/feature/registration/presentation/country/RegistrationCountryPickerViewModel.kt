/*
 * Keeps the picker state and fetches the country list for the screen's origin. Both initialize and
 * retry lead to load, which cancels any running request first, so only the latest result is
 * written. Query edits only change the state.
 */
package com.obdavex.chat.feature.registration.presentation.country

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.registration.data.RegistrationRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RegistrationCountryPickerViewModel @Inject constructor(
    private val repository: RegistrationRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(RegistrationCountryPickerUiState())
    val state: StateFlow<RegistrationCountryPickerUiState> = _state.asStateFlow()

    private var source: String? = null

    private var loadJob: Job? = null

    fun initialize(fromWhere: String) {
        // Skips reloading for the same origin while a load runs or a list is held; after a failure
        // with no items, it loads again.
        if (source == fromWhere && (_state.value.isLoading || _state.value.items.isNotEmpty())) {
            return
        }
        source = fromWhere
        load()
    }

    fun retry() {
        // Ignored while loading, so repeated taps do not restart the request.
        if (_state.value.isLoading) return
        load()
    }

    fun updateQuery(value: String) {
        _state.value = _state.value.copy(query = value)
    }

    private fun load() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true, errorMessage = null)
            // A null or blank origin falls back to "register". On failure the earlier items stay,
            // and an error that is not ApiError.Failure gives an empty message.
            when (val result = repository.countries(source.orEmpty().ifBlank { "register" })) {
                is ApiResult.Success -> _state.value = _state.value.copy(
                    items = result.data,
                    isLoading = false,
                )
                is ApiResult.Failure -> _state.value = _state.value.copy(
                    isLoading = false,
                    errorMessage = (result.error as? ApiError.Failure)?.message.orEmpty(),
                )
            }
        }
    }
}
