/*
 * Holds language settings state and runs a two-step change: a selection marks a pending language,
 * and confirmation saves it through the repository before applying it locally. All state lives in
 * one flow exposed read-only, and each action checks its current value first. A failed save clears
 * the pending choice and records a mapped error.
 */
package com.obdavex.chat.feature.settings.presentation.language

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.locale.LocaleManager
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.localization.AppLanguage
import com.obdavex.chat.feature.settings.data.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AppLanguageViewModel @Inject constructor(
    private val repository: SettingsRepository,
    private val localeManager: LocaleManager,
) : ViewModel() {
    /**
     * Starts from the locale manager's current language, with nothing pending or saving.
     */
    private val mutableUiState = MutableStateFlow(
        AppLanguageUiState(currentLanguage = localeManager.appLanguage),
    )
    /**
     * Kept so a repeated confirm cannot launch a second save while one is running.
     */
    private var confirmJob: Job? = null

    val uiState: StateFlow<AppLanguageUiState> = mutableUiState.asStateFlow()

    fun selectLanguage(language: AppLanguage) {
        val current = mutableUiState.value
        // Ignored during a save, for unsupported languages, or when it matches the current one.
        if (
            current.isSaving ||
            language !in supportedLanguages ||
            language == current.currentLanguage
        ) return
        mutableUiState.update { it.copy(pendingLanguage = language, error = null) }
    }

    fun dismissConfirmation() {
        if (!mutableUiState.value.isSaving) mutableUiState.update { it.copy(pendingLanguage = null) }
    }

    fun confirmLanguage() {
        val state = mutableUiState.value
        val language = state.pendingLanguage ?: return
        // A null tag leaves the pending choice in place and starts no save.
        val manageValue = language.tag ?: return
        if (state.isSaving || confirmJob?.isActive == true) return
        mutableUiState.update { it.copy(isSaving = true, error = null) }
        // The locale is applied only after the repository has saved the choice.
        confirmJob = viewModelScope.launch {
            when (val result = repository.updateSystemLanguage(manageValue)) {
                is ApiResult.Success -> {
                    mutableUiState.update {
                        it.copy(
                            currentLanguage = language,
                            pendingLanguage = null,
                            isSaving = false,
                            error = null,
                        )
                    }
                    localeManager.setAppLanguage(language)
                }
                is ApiResult.Failure -> mutableUiState.update {
                    it.copy(
                        pendingLanguage = null,
                        isSaving = false,
                        error = toAppLanguageError(result.error),
                    )
                }
            }
        }
    }
}
