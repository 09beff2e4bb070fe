/*
 * Loads the profile introduction when created, lets the user edit it and retry a failed load, and
 * saves the trimmed text through the repository. All screen state lives in one MutableStateFlow
 * that is exposed read-only, and each save outcome goes out as a one-shot event through a buffered
 * Channel. load and save each keep their Job, so a call made while the same kind of request is
 * running is ignored. A save is only attempted when the text still has at least MIN_TEXT_LENGTH
 * characters after trimming.
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction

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

@HiltViewModel
class EditProfileIntroductionViewModel @Inject constructor(
    private val repository: EditProfileRepository,
) : ViewModel() {

    private val uiStateMutable = MutableStateFlow(EditProfileIntroductionUiState())
    val uiState: StateFlow<EditProfileIntroductionUiState> = uiStateMutable.asStateFlow()

    /**
     * Buffered, so send only suspends once the buffer fills; receiveAsFlow hands each result to a
     * single collector.
     */
    private val events = Channel<EditProfileIntroductionSaveResult>(Channel.BUFFERED)
    val eventFlow: Flow<EditProfileIntroductionSaveResult> = events.receiveAsFlow()

    private var loadJob: Job? = null
    private var saveJob: Job? = null

    init {
        load()
    }

    fun retry() {
        // Ignores a retry while a load is still running, so two loads cannot race to write the
        // text.
        if (loadJob?.isActive == true) {
            return
        }

        load()
    }

    /**
     * Any edit hides the too-short error, so it stays visible only until the user changes the
     * text.
     */
    fun setText(value: String) {
        uiStateMutable.update { currentState ->
            currentState.copy(
                text = value,
                showTooShortError = false,
            )
        }
    }

    fun save() {
        if (saveJob?.isActive == true) {
            return
        }

        // Only spaces and commas at either end are removed. For example, " hello, " becomes
        // "hello", and its five characters fail the check below.
        val text = uiStateMutable.value.text.trim(' ', ',')

        if (text.length < MIN_TEXT_LENGTH) {
            uiStateMutable.update { currentState ->
                currentState.copy(showTooShortError = true)
            }
            return
        }

        // Writes the trimmed text back so the field shows exactly what is sent.
        uiStateMutable.update { currentState ->
            currentState.copy(
                text = text,
                isSaving = true,
                showTooShortError = false,
            )
        }

        // Kept so that save ignores further calls until this request finishes.
        saveJob = viewModelScope.launch {
            when (repository.updateIntroduction(text)) {
                is ApiResult.Success -> {
                    uiStateMutable.update { currentState ->
                        currentState.copy(isSaving = false)
                    }
                    events.send(EditProfileIntroductionSaveResult.Saved)
                }

                is ApiResult.Failure -> {
                    uiStateMutable.update { currentState ->
                        currentState.copy(isSaving = false)
                    }
                    events.send(EditProfileIntroductionSaveResult.SaveFailed)
                }
            }
        }
    }

    private fun load() {
        uiStateMutable.update { currentState ->
            currentState.copy(
                isLoading = true,
                loadError = null,
            )
        }

        loadJob = viewModelScope.launch {
            // On success the server's introduction replaces the current text, including anything
            // typed while loading. On failure the text is kept and the error is mapped for
            // display.
            when (val result = repository.loadProfile()) {
                is ApiResult.Success -> uiStateMutable.update { currentState ->
                    currentState.copy(
                        text = result.data.introduction,
                        isLoading = false,
                        loadError = null,
                    )
                }

                is ApiResult.Failure -> uiStateMutable.update { currentState ->
                    currentState.copy(
                        isLoading = false,
                        loadError = result.error.toEditError(),
                    )
                }
            }
        }
    }

    private companion object {
        /**
         * Compared with the length of the trimmed text.
         */
        const val MIN_TEXT_LENGTH = 20
    }
}
