/*
 * Loads the profile once on creation to fill the family background text, lets the user edit it,
 * and saves it through the repository. All screen state lives in one MutableStateFlow exposed
 * read-only, while each save outcome is sent once as an event over a buffered channel. loadJob and
 * saveJob keep a second load or save from starting while one is still running. Saving trims the
 * text and stops with a hint, without calling the repository, when fewer than MIN_LENGTH
 * characters remain.
 */
package com.obdavex.chat.feature.profile.presentation.edit.family

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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
import com.obdavex.chat.core.network.ApiResult

/**
 * @file EditProfileFamilyViewModel
 *
 * 家庭背景编辑的业务层。
 * 字数门槛：保存时输入 < 20 字显示提示，不调用接口。
 */
@HiltViewModel
class EditProfileFamilyViewModel @Inject constructor(
    private val repository: EditProfileRepository,
) : ViewModel() {
    private var loadJob: Job? = null

    private var saveJob: Job? = null
    private val _state = MutableStateFlow(EditProfileFamilyUiState())
    val state: StateFlow<EditProfileFamilyUiState> = _state.asStateFlow()

    /**
     * receiveAsFlow hands each result to one collector once, and the buffer lets send return
     * without waiting for a collector.
     */
    private val _events = Channel<EditProfileFamilySaveResult>(Channel.BUFFERED)
    val eventFlow: Flow<EditProfileFamilySaveResult> = _events.receiveAsFlow()

    init {
        loadProfile()
    }

    private fun loadProfile() {
        // Clears any earlier error so a retry shows loading instead of the old failure.
        _state.update { it.copy(isLoading = true, loadError = null) }
        loadJob =
            viewModelScope.launch {
                when (val r = repository.loadProfile()) {
                    is ApiResult.Success ->
                        _state.update {
                            it.copy(
                                isLoading = false,
                                text = r.data.familyBackground,
                            )
                        }
                    is ApiResult.Failure ->
                        _state.update {
                            it.copy(
                                isLoading = false,
                                loadError = r.error.toLoadError(),
                            )
                        }
                }
            }
    }

    fun retryLoad() {
        // A retry while a load is still running is ignored, so two loads never race to write the
        // state.
        if (loadJob?.isActive == true) return
        loadProfile()
    }

    fun setText(value: String) {
        // Any edit hides the too-short hint until the next save attempt.
        _state.update { it.copy(text = value, showTooShortError = false) }
    }

    fun save() {
        if (saveJob?.isActive == true) return
        // Only spaces and commas are stripped from both ends: 18 letters wrapped in " ," and ", "
        // give length 18, below 20, so the hint shows.
        val sanitized = _state.value.text.trim(' ', ',')
        if (sanitized.length < EditProfileFamilyViewModel.MIN_LENGTH) {
            _state.update { it.copy(showTooShortError = true) }
            return
        }
        _state.update { it.copy(text = sanitized, isSaving = true, showTooShortError = false) }
        saveJob =
            viewModelScope.launch {
                when (val r = repository.updateFamilyBackground(sanitized)) {
                    is ApiResult.Success -> {
                        _state.update { it.copy(isSaving = false) }
                        _events.send(EditProfileFamilySaveResult.EditProfileFamilySaved)
                    }
                    is ApiResult.Failure -> {
                        _state.update { it.copy(isSaving = false) }
                        _events.send(EditProfileFamilySaveResult.EditProfileFamilySaveFailed)
                    }
                }
            }
    }

    companion object {
        const val MIN_LENGTH: Int = 20
    }
}
