/*
 * Fetches about-page content from the settings repository when the view model is created, and
 * exposes it to the screen as a read-only state flow. The screen shows default values until the
 * request succeeds. After that, only the two info fields are replaced.
 */
package com.obdavex.chat.feature.settings.presentation.about

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.settings.data.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AboutViewModel @Inject constructor(
    private val repository: SettingsRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(AboutUiState())
    /**
     * This read-only view lets only this view model change the state.
     */
    val state: StateFlow<AboutUiState> = mutableState.asStateFlow()

    init {
        // Load the about-page content once; failures leave the defaults in place.
        viewModelScope.launch {
            val result = repository.loadAbout()
            if (result is ApiResult.Success) {
                // The update copies the current state, so any fields besides info1 and info2 keep
                // their values.
                mutableState.update {
                    it.copy(
                        info1 = result.data.info1,
                        info2 = result.data.info2,
                    )
                }
            }
        }
    }
}
