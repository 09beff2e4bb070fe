/*
 * Holds the general settings screen's state in one StateFlow and sends one-time messages through a
 * buffered channel. The state starts from the repository's cached settings when there are any, and
 * the init block then loads fresh settings. Switch changes show the new value at once, are saved
 * in a coroutine, and are reverted if the save fails. While a switch is being saved, a reload
 * keeps that switch's local value. A timezone change takes two steps: setTimezone stages an offset
 * for confirmation, and confirmTimezoneUpdate sends it.
 */
package com.obdavex.chat.feature.settings.presentation.general

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.feature.settings.data.SettingsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.remote.GeneralSettingsPayloadDto
import com.obdavex.chat.core.network.ApiResult

@HiltViewModel
class GeneralSettingsViewModel @Inject constructor(
    private val repository: SettingsRepository,
) : ViewModel() {
    /**
     * With no cached settings, the screen starts from the default GeneralSettingsUiState.
     */
    private val state = MutableStateFlow(repository.cachedGeneralSettings?.toUiState(true) ?: GeneralSettingsUiState())
    val uiState: StateFlow<GeneralSettingsUiState> = state.asStateFlow()
    /**
     * receiveAsFlow hands each event to just one collector, once. send suspends only when the
     * buffer is full.
     */
    private val eventChannel = Channel<GeneralSettingsEvent>(Channel.BUFFERED)
    val eventFlow: Flow<GeneralSettingsEvent> = eventChannel.receiveAsFlow()

    init { load() }
    /**
     * Skips the call while a first load or a refresh is already running, so two loads never
     * overlap.
     */
    fun loadIfNeeded() { if (!state.value.isLoading && !state.value.isRefreshing) load() }
    /**
     * Each setter passes its switch's getter, its copier and its repository save call to
     * updateSwitch.
     */
    fun setAutoTranslate(enabled: Boolean) = updateSwitch(GeneralSetting.AutoTranslate, enabled, { it.autoTranslate }, { s, v -> s.copy(autoTranslate = v) }, repository::updateDataAutoTranslate)
    fun setDailyRecommend(enabled: Boolean) = updateSwitch(GeneralSetting.DailyRecommend, enabled, { it.dailyRecommend }, { s, v -> s.copy(dailyRecommend = v) }, repository::updateMatchLine)
    fun setSystemMessages(enabled: Boolean) = updateSwitch(GeneralSetting.SystemMessages, enabled, { it.systemMessages }, { s, v -> s.copy(systemMessages = v) }, repository::updateSystemMsg)
    fun setVideoMatch(enabled: Boolean) = updateSwitch(GeneralSetting.VideoMatch, enabled, { it.videoMatchEnabled }, { s, v -> s.copy(videoMatchEnabled = v) }, repository::updateVideoMatchEnabled)

    // Applies the new value optimistically and rolls it back if saving fails.
    private fun updateSwitch(setting: GeneralSetting, enabled: Boolean, current: (GeneralSettingsUiState) -> Boolean, copy: (GeneralSettingsUiState, Boolean) -> GeneralSettingsUiState, save: suspend (Boolean) -> ApiResult<Unit>) {
        val previous = state.value
        // Ignores the change if nothing has loaded, if the first load is running, if this switch
        // is still saving, or if the value is already set. For example, calling
        // setAutoTranslate(true) when autoTranslate is already true returns without saving.
        if (!previous.hasLoaded || previous.isLoading || setting in previous.updatingSettings || current(previous) == enabled) return
        // Sets the value and marks the switch as saving in one update, so applySettings always
        // sees both changes together.
        state.update { copy(it, enabled).copy(updatingSettings = it.updatingSettings + setting) }
        viewModelScope.launch {
            when (save(enabled)) {
                is ApiResult.Success -> state.update { it.copy(updatingSettings = it.updatingSettings - setting) }
                is ApiResult.Failure -> {
                    // Reverts to the value held before the toggle, but applies it to the newest
                    // state so that other fields stay as they are. For example: autoTranslate was
                    // false, the user sets it true, the save fails, and it goes back to false.
                    state.update { copy(it, current(previous)).copy(updatingSettings = it.updatingSettings - setting) }
                    eventChannel.send(GeneralSettingsEvent.ShowMessage(GeneralSettingsMessage.UpdateFailed))
                }
            }
        }
    }

    private fun load() {
        // The first load sets isLoading. Later loads set isRefreshing instead, so the loaded
        // content stays visible.
        state.update { it.copy(isLoading = !it.hasLoaded, isRefreshing = it.hasLoaded, loadFailed = false) }
        viewModelScope.launch {
            // A failure sets loadFailed only if nothing has loaded yet. A failed refresh keeps the
            // current data and shows no error.
            when (val result = repository.loadGeneralSettings()) {
                is ApiResult.Success -> applySettings(result.data)
                is ApiResult.Failure -> state.update { it.copy(isLoading = false, isRefreshing = false, loadFailed = !it.hasLoaded) }
            }
        }
    }

    // Switches still being saved keep their local value instead of the loaded one.
    private fun applySettings(payload: GeneralSettingsPayloadDto) = state.update {
        // Builds new state from the payload and then copies back the fields that only this screen
        // owns, so a reload doesn't clear a timezone dialog, a pending update or a pending
        // deletion.
        val loaded = payload.toUiState()
        loaded.copy(
            dailyRecommend = if (GeneralSetting.DailyRecommend in it.updatingSettings) it.dailyRecommend else loaded.dailyRecommend,
            systemMessages = if (GeneralSetting.SystemMessages in it.updatingSettings) it.systemMessages else loaded.systemMessages,
            autoTranslate = if (GeneralSetting.AutoTranslate in it.updatingSettings) it.autoTranslate else loaded.autoTranslate,
            videoMatchEnabled = if (GeneralSetting.VideoMatch in it.updatingSettings) it.videoMatchEnabled else loaded.videoMatchEnabled,
            updatingSettings = it.updatingSettings,
            timezoneConfirmationOffsetMinutes = it.timezoneConfirmationOffsetMinutes,
            isUpdatingTimezone = it.isUpdatingTimezone,
            isDeletingAccount = it.isDeletingAccount,
        )
    }

    fun setTimezone(offsetMinutes: Int) {
        val current = state.value
        if (!current.hasLoaded || current.isLoading || current.isUpdatingTimezone) return
        // Clamps the offset before comparing it, so the check uses the same value that would be
        // staged.
        val clamped = clampUtcOffset(offsetMinutes)
        if (clamped == current.timezoneOffsetMinutes) {
            // trySend is used because this function doesn't suspend. If the buffer is full, the
            // message is dropped.
            eventChannel.trySend(
                GeneralSettingsEvent.ShowMessage(GeneralSettingsMessage.TimezoneAlreadyCurrent),
            )
            return
        }
        // Only stages the offset for the confirmation dialog. Nothing is saved yet.
        state.update { it.copy(timezoneConfirmationOffsetMinutes = clamped) }
    }

    fun confirmTimezoneUpdate() {
        // Does nothing when no offset is staged.
        val selected = state.value.timezoneConfirmationOffsetMinutes ?: return
        if (state.value.isUpdatingTimezone) return
        // While this flag is set, setTimezone, repeated confirms and dismissDialog are all
        // ignored.
        state.update { it.copy(isUpdatingTimezone = true) }
        viewModelScope.launch {
            when (val result = repository.updateTimezone(selected)) {
                is ApiResult.Success -> {
                    val data = result.data
                    state.update {
                        // Stores the offset and text the server returns, not the selected value.
                        it.copy(
                            timezoneOffsetMinutes = clampUtcOffset(data.timezoneOffsetMinutes),
                            timezoneText = data.timezoneText,
                            timezoneConfirmationOffsetMinutes = null,
                            isUpdatingTimezone = false,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // On failure the staged offset is cleared, which closes the dialog, so the
                    // user must pick the offset again.
                    state.update {
                        it.copy(timezoneConfirmationOffsetMinutes = null, isUpdatingTimezone = false)
                    }
                    eventChannel.send(
                        GeneralSettingsEvent.ShowMessage(
                            GeneralSettingsMessage.TimezoneUpdateFailed,
                        ),
                    )
                }
            }
        }
    }

    fun dismissDialog() {
        // The dialog can't be dismissed while its request is running.
        if (!state.value.isUpdatingTimezone) {
            state.update { it.copy(timezoneConfirmationOffsetMinutes = null) }
        }
    }

    fun deleteAccount() {
        // Blocks a second delete request while one is running.
        if (state.value.isDeletingAccount) return
        state.update { it.copy(isDeletingAccount = true) }
        viewModelScope.launch {
            when (repository.deleteAccount()) {
                is ApiResult.Success -> {
                    state.update { it.copy(isDeletingAccount = false) }
                    // The flag is cleared before AccountDeleted is sent.
                    eventChannel.send(GeneralSettingsEvent.AccountDeleted)
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(isDeletingAccount = false) }
                    eventChannel.send(
                        GeneralSettingsEvent.ShowMessage(
                            GeneralSettingsMessage.DeleteAccountFailed,
                        ),
                    )
                }
            }
        }
    }
}
