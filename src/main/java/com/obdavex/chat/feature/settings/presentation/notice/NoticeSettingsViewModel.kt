/*
 * Drives the notice settings screen through a state flow of four notification switches plus
 * loading flags, and a one-off event stream for save failures. On creation it seeds state from the
 * repository cache when present, then starts a load. Each switch setter goes through updateSwitch,
 * which flips the value at once, marks the switch in flight, saves, and rolls back on failure.
 * applySettings merges loaded data without overwriting switches still in flight.
 */
package com.obdavex.chat.feature.settings.presentation.notice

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
import com.obdavex.chat.core.network.ApiResult
import settings.remote.GeneralSettingsPayloadDto

@HiltViewModel
/** 通知设置页 ViewModel。 */
class NoticeSettingsViewModel @Inject constructor(
    private val repository: SettingsRepository
) : ViewModel() {
    /**
     * Assigned in init because its start value depends on the cache, and it must exist before
     * load() reads it.
     */
    private val _uiState: MutableStateFlow<NoticeSettingsUiState>
    val uiState: StateFlow<NoticeSettingsUiState>


    /**
     * send suspends only once the buffer is full; receiveAsFlow gives each event to one collector,
     * so a failure is not replayed like state.
     */
    private val _events = Channel<NoticeSettingsEvent>(Channel.BUFFERED)
    val events: Flow<NoticeSettingsEvent> = _events.receiveAsFlow()

    init {
        // 缓存命中时直接作为初始状态，避免首屏先出现全关状态。
        val initialState = repository.cachedGeneralSettings
            ?.let { settings ->
                buildNoticeState(
                    settings = settings,
                    isHasLoaded = true
                )
            }
            ?: NoticeSettingsUiState()
        _uiState = MutableStateFlow(initialState)
        uiState = _uiState.asStateFlow()
        // Runs even on a cache hit; the cached state was built with isHasLoaded = true, so this
        // load shows as a refresh if that state reports hasLoaded.
        load()
    }

    /** 更新来电震动。 */
    fun setCallVibration(enabled: Boolean) {
        // The four setters differ only in the field that read and write touch and the repository
        // call that saves it.
        updateSwitch(
            setting = NoticeSetting.CallVibration,
            enabled = enabled,
            read = NoticeSettingsUiState::callVibration,
            write = { state, value -> state.copy(callVibration = value) },
            save = repository::updateCallVibration
        )
    }

    /** 更新消息提示音。 */
    fun setMessageSound(enabled: Boolean) {
        updateSwitch(
            setting = NoticeSetting.MessageSound,
            enabled = enabled,
            read = NoticeSettingsUiState::messageSound,
            write = { state, value -> state.copy(messageSound = value) },
            save = repository::updateMessageSound
        )
    }

    /** 更新消息震动。 */
    fun setMessageVibration(enabled: Boolean) {
        updateSwitch(
            setting = NoticeSetting.MessageVibration,
            enabled = enabled,
            read = NoticeSettingsUiState::messageVibration,
            write = { state, value -> state.copy(messageVibration = value) },
            save = repository::updateMessageVibration
        )
    }

    /** 更新来电铃声。 */
    fun setCallRingtone(enabled: Boolean) {
        updateSwitch(
            setting = NoticeSetting.CallRingtone,
            enabled = enabled,
            read = NoticeSettingsUiState::callRingtone,
            write = { state, value -> state.copy(callRingtone = value) },
            save = repository::updateCallRingtone
        )
    }

    /** 应用某一项开关的乐观更新，并在失败时回滚。 */
    fun updateSwitch(
        setting: NoticeSetting,
        enabled: Boolean,
        read: (NoticeSettingsUiState) -> Boolean,
        write: (NoticeSettingsUiState, Boolean) -> NoticeSettingsUiState,
        save: suspend (Boolean) -> ApiResult<Unit>
    ) {
        // Snapshot taken before the optimistic write; read(state) later gives the old value used
        // for rollback.
        val state = _uiState.value
        // Ignored before a first successful load, during a first load, while this switch is
        // saving, or when unchanged; a quick second tap on MessageSound is dropped while it is
        // still in updatingSettings.
        if (!state.hasLoaded ||
            state.isLoading ||
            setting in state.updatingSettings ||
            read(state) == enabled
        ) {
            return
        }

        // The new value and the in-flight mark are set in one atomic update, so observers never
        // see one without the other.
        _uiState.update { current ->
            write(current, enabled).copy(
                updatingSettings = current.updatingSettings + setting
            )
        }

        viewModelScope.launch {
            when (val result = save(enabled)) {
                is ApiResult.Success -> {
                    // The optimistic value already holds, so only the in-flight mark is cleared.
                    _uiState.update { current ->
                        current.copy(updatingSettings = current.updatingSettings - setting)
                    }
                }

                is ApiResult.Failure -> {
                    // 保存失败时把当前开关回滚到乐观更新之前的值。
                    _uiState.update { current ->
                        write(current, read(state)).copy(
                            updatingSettings = current.updatingSettings - setting
                        )
                    }
                    // Sent after the rollback, so the failure is reported with the switch already
                    // back at its old value.
                    _events.send(NoticeSettingsEvent.UpdateFailed)
                }
            }
        }
    }

    /** 加载通知设置。 */
    private fun load() {
        // A first load sets isLoading; once data exists, later loads set isRefreshing instead and
        // keep current values visible.
        _uiState.update {
            it.copy(
                isLoading = !it.hasLoaded,
                isRefreshing = it.hasLoaded,
                loadFailed = false
            )
        }
        viewModelScope.launch {
            when (val result = repository.loadGeneralSettings()) {
                is ApiResult.Success -> {
                    applySettings(result.data)
                }

                is ApiResult.Failure -> {
                    // loadFailed is set only when nothing was loaded yet; with cached or earlier
                    // data that data stays and only the loading flags clear.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            loadFailed = !it.hasLoaded
                        )
                    }
                }
            }
        }
    }

    /** 应用设置。 */
    private fun applySettings(settings: GeneralSettingsPayloadDto) {
        val loadedState = buildNoticeState(settings)
        // Switches still in updatingSettings keep their current value; if MessageSound is saving
        // true and the server returns false, it stays true.
        _uiState.update { current ->
            loadedState.copy(
                messageSound = if (NoticeSetting.MessageSound in current.updatingSettings) {
                    current.messageSound
                } else {
                    loadedState.messageSound
                },
                callRingtone = if (NoticeSetting.CallRingtone in current.updatingSettings) {
                    current.callRingtone
                } else {
                    loadedState.callRingtone
                },
                messageVibration = if (NoticeSetting.MessageVibration in current.updatingSettings) {
                    current.messageVibration
                } else {
                    loadedState.messageVibration
                },
                callVibration = if (NoticeSetting.CallVibration in current.updatingSettings) {
                    current.callVibration
                } else {
                    loadedState.callVibration
                },
                updatingSettings = current.updatingSettings
            )
        }
    }

    /** 刷新。 */
    fun refresh() {
        val state = _uiState.value
        // Stops refresh from starting a second load while one is running.
        if (state.isLoading || state.isRefreshing) return

        load()
    }
}
