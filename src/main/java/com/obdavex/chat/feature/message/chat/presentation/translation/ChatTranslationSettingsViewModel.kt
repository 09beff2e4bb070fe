/*
 * Manages the chat translation settings screen: it loads the settings from the chat repository and
 * exposes them as a state flow, and sends one-off effects through a buffered channel. Each toggle
 * or language choice first changes the state on screen, then calls the repository. When the change
 * is confirmed, only the busy marker is cleared. A failure or a VIP-required outcome puts back the
 * earlier state and sends an effect. Only one setting can be updated at a time, because every
 * public setter checks updatingSetting first.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfigRepository
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.chat.data.ChatRepository
import com.obdavex.chat.feature.message.chat.domain.ChatTranslationUpdateOutcome
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class ChatTranslationSettingsViewModel @Inject constructor(
    private val repository: ChatRepository,
    private val appConfigRepository: AppConfigRepository,
) : ViewModel() {

    /**
     * The one source of truth for the screen: a successful load replaces it whole, and updates
     * change it through copies.
     */
    private val uiState = MutableStateFlow(ChatTranslationSettingsUiState())
    val state: StateFlow<ChatTranslationSettingsUiState> = uiState.asStateFlow()

    /**
     * Effects go through a buffered channel read with receiveAsFlow, so each effect reaches one
     * collector only once. When the buffer is full, send suspends.
     */
    private val actionChannel = Channel<TranslationSettingsEffect>(Channel.BUFFERED)
    val events: Flow<TranslationSettingsEffect> = actionChannel.receiveAsFlow()

    /**
     * Loading starts as soon as the ViewModel is built, so the first state the screen sees is
     * already marked as loading.
     */
    init {
        loadSettings()
    }

    fun retryLoadIfNeeded() {
        // A retry while a load is still running is ignored, so two loads never race to write the
        // state.
        if (!uiState.value.isLoading) {
            loadSettings()
        }
    }

    fun setAutomaticTextTranslation(enabled: Boolean) {
        // A toggle made while any setting update is pending is dropped, not queued.
        if (uiState.value.updatingSetting != null) return
        updateSetting(
            setting = ChatTranslationSetting.AutomaticText,
            localUpdate = { state -> state.copy(automaticTextTranslation = enabled) },
            operation = {
                repository.updateAutomaticTextTranslation(enabled)
            },
        )
    }

    fun setAutomaticVoiceTranslation(enabled: Boolean) {
        if (uiState.value.updatingSetting != null) return
        updateSetting(
            setting = ChatTranslationSetting.AutomaticVoice,
            localUpdate = { state -> state.copy(automaticVoiceTranslation = enabled) },
            operation = {
                repository.updateAutomaticVoiceTranslation(enabled)
            },
        )
    }

    fun selectPrimaryLanguage(index: Int) {
        val state = uiState.value
        // Indexes outside the list are ignored: with three primary languages, index 3 does
        // nothing.
        if (state.updatingSetting != null || index !in state.primaryLanguages.indices) return
        // Choosing the language already selected sends no request and leaves the state as it is.
        if (index == state.selectedPrimaryLanguageIndex) return
        updateSetting(
            setting = ChatTranslationSetting.PrimaryLanguage,
            localUpdate = { currentState ->
                currentState.copy(selectedPrimaryLanguageIndex = index)
            },
            operation = {
                repository.updatePrimaryLanguage(state.primaryLanguages[index])
            },
        )
    }

    fun selectTranslationLanguage(index: Int) {
        val state = uiState.value
        if (state.updatingSetting != null || index !in state.translationLanguages.indices) return
        if (index == state.selectedTranslationLanguageIndex) return
        // The callbacks use the state as it was when the call was made, so the language sent and
        // the code looked up match the index the user tapped.
        updateSetting(
            setting = ChatTranslationSetting.TranslationLanguage,
            localUpdate = { currentState ->
                currentState.copy(selectedTranslationLanguageIndex = index)
            },
            operation = {
                repository.updateTranslationLanguage(state.translationLanguages[index])
            },
            onSuccess = {
                state.translationLanguageCodes.getOrNull(index)
                    ?.takeIf(String::isNotBlank)
                    ?.let(appConfigRepository::updateLanguage)
            },
        )
    }

    private fun loadSettings() {
        // The failure flag is cleared and the loading flag set before the request starts, so a
        // retry shows loading again.
        uiState.update { it.copy(isLoading = true, loadFailed = false) }
        viewModelScope.launch {
            // Success replaces the state with the mapped settings instead of copying into it.
            // Failure keeps the old fields and only changes the flags.
            when (val result = repository.loadTranslationSettings()) {
                is ApiResult.Success -> uiState.value = result.data.toChatTranslationSettings()
                is ApiResult.Failure -> uiState.update {
                    it.copy(isLoading = false, loadFailed = true)
                }
            }
        }
    }

    // Applies the change locally first and restores the previous state if the update is not accepted.
    fun updateSetting(
        setting: ChatTranslationSetting,
        localUpdate: (ChatTranslationSettingsUiState) -> ChatTranslationSettingsUiState,
        operation: suspend () -> ApiResult<ChatTranslationUpdateOutcome>,
        onSuccess: () -> Unit = {},
    ) {
        // This snapshot is taken before the change on screen and is what a rollback restores in
        // full.
        val previous = uiState.value
        // Setting updatingSetting here is what makes the setters' guards reject further changes
        // until this one finishes.
        uiState.value = localUpdate(previous).copy(
            updatingSetting = setting,
        )
        viewModelScope.launch {
            when (val result = operation()) {
                is ApiResult.Failure -> updateStateAndSendEvent(
                    previous,
                    TranslationSettingsEffect.UpdateFailed,
                )

                is ApiResult.Success -> when (result.data) {
                    // The change shown on screen is kept, and only the busy marker is cleared
                    // before onSuccess runs.
                    ChatTranslationUpdateOutcome.Updated -> {
                        uiState.update { it.copy(updatingSetting = null) }
                        onSuccess()
                    }

                    // The effect carries the payment entry code of the setting being changed, so
                    // the paywall can show the right entry.
                    ChatTranslationUpdateOutcome.VipRequired -> updateStateAndSendEvent(
                        previous,
                        TranslationSettingsEffect.VipRequired(setting.getPaymentEntryCode()),
                    )
                }
            }
        }
    }

    private suspend fun updateStateAndSendEvent(
        value: ChatTranslationSettingsUiState,
        effect: TranslationSettingsEffect,
    ) {
        // The rollback is applied before the effect is queued, so the UI already shows the
        // restored values when it handles the effect.
        uiState.value = value
        actionChannel.send(effect)
    }
}
