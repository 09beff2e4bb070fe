/*
 * Holds settings screen state built from the app config and the agreement links. The privacy
 * policy URL is set once at construction. The customer service number starts from the repository's
 * current config value and then follows every later config emission while the view model is alive.
 */
package com.obdavex.chat.feature.settings.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AgreementLinks
import app.config.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val appConfigRepository: AppConfigRepository,
    agreementUrls: AgreementLinks
) : ViewModel() {

    /**
     * A null config or a null field becomes an empty string, so the number in the state is never
     * null.
     */
    private val uiState = MutableStateFlow(
        SettingsUiState(
            customerServiceUserNum = appConfigRepository.config.value?.customerServiceUserNum.orEmpty(),
            privacyPolicyUrl = agreementUrls.mgAgreementUrl
        )
    )
    val state: StateFlow<SettingsUiState> = uiState.asStateFlow()

    init {
        viewModelScope.launch {
            appConfigRepository.config.collect { config ->
                uiState.update { state ->
                    state.copy(
                        customerServiceUserNum = config?.customerServiceUserNum.orEmpty()
                    )
                }
            }
        }
    }
}
