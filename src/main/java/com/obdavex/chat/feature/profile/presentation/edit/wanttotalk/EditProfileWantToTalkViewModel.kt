/*
 * Fetches the profile's want-to-talk text once at construction and exposes it, with load and save
 * progress, through one state flow. Save outcomes go out as one-shot events over a buffered
 * channel. The load and save coroutines are kept in jobs so that retryLoad and save ignore calls
 * while earlier work is still running. Save trims the text and checks its length locally, then
 * calls the repository.
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.profile.data.EditProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 编辑资料「TA 想聊」页 ViewModel。
 *
 * 进入时从服务端获取最新值；保存结果通过 [events] 回传。
 */
@HiltViewModel
class EditProfileWantToTalkViewModel @Inject constructor(
    private val repository: EditProfileRepository,
) : ViewModel() {

    /**
     * Starts with isLoading true, so the screen shows loading until the fetch started from init
     * finishes.
     */
    private val _uiState = MutableStateFlow(EditProfileWantToTalkUiState())

    val uiState: StateFlow<EditProfileWantToTalkUiState> = _uiState.asStateFlow()

    /**
     * Each event sent here is delivered once to a single collector, and results wait in the buffer
     * until the screen collects them.
     */
    private val _events = Channel<EditProfileWantToTalkSaveResult>(Channel.BUFFERED)

    /** 保存结果事件流（完成 / 失败）。 */
    val events: Flow<EditProfileWantToTalkSaveResult> = _events.receiveAsFlow()

    /**
     * Checked only by retryLoad and save, to skip starting work while a previous job is active.
     */
    private var loadJob: Job? = null
    private var saveJob: Job? = null

    init {
        loadWantToTalk()
    }

    private fun loadWantToTalk() {
        // Clears any earlier loadError so the error view goes away during a retry.
        _uiState.update { it.copy(isLoading = true, loadError = null) }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadProfile()) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(
                            text = result.data.wantToTalk,
                            isLoading = false,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            loadError = mapError(result.error),
                        )
                    }
                }
            }
        }
    }

    fun retryLoad() {
        // A retry while a load is in flight is dropped, so two responses cannot race to set the
        // text.
        if (loadJob?.isActive == true) return
        loadWantToTalk()
    }

    /** 输入框文字变化（同时清除过短提示）。 */
    fun updateText(value: String) {
        // Any edit hides the too-short hint right away.
        _uiState.update { it.copy(text = value, showTooShortError = false) }
    }

    /**
     * 保存「想聊」内容。
     *
     * 校验基于 trim(' ', ',') 后长度 >= MIN_LENGTH。
     * 过短：显示提示，**不调 API**。
     */
    fun save() {
        if (saveJob?.isActive == true) return

        // Only leading and trailing spaces and commas are removed. For example, "  hi,,  " becomes
        // "hi", which has length 2, below 20, so the hint shows and no request is made.
        val text = _uiState.value.text.trim(' ', ',')
        if (text.length < MIN_LENGTH) {
            _uiState.update { it.copy(showTooShortError = true) }
            return
        }

        // Writes the trimmed text back, so the field shows exactly what is sent.
        _uiState.update { it.copy(text = text, isSaving = true, showTooShortError = false) }

        saveJob = viewModelScope.launch {
            when (repository.updateWantToTalk(text)) {
                is ApiResult.Success -> {
                    // isSaving is reset before the event is sent, so the button is idle when the
                    // screen reacts.
                    _uiState.update { it.copy(isSaving = false) }
                    _events.send(EditProfileWantToTalkSaveResult.EditProfileWantToTalkSaved)
                }
                is ApiResult.Failure -> {
                    _uiState.update { it.copy(isSaving = false) }
                    _events.send(EditProfileWantToTalkSaveResult.EditProfileWantToTalkSaveFailed)
                }
            }
        }
    }

    companion object {
        /** "TA 想聊" 最少输入长度（trim 后）。 */
        private const val MIN_LENGTH = 20
    }
}
