/*
 * Holds the state for editing a profile's work section: company, occupation and income range. The
 * constructor starts loading the profile and the income options, and each load is tracked by its
 * own job so refresh and ensureIncomeOptions don't start a second one while it runs. Text fields
 * are edited through an editor whose trimmed input is saved at once, while saveDraft saves the
 * whole draft and reports the outcome through events. Every save goes through save, which ignores
 * calls while a save is in flight and writes the draft to state only after the repository accepts
 * it.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile.EditableWorkProfile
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
class EditProfileWorkViewModel @Inject constructor(
    private val repository: EditProfileRepository
) : ViewModel() {
    /**
     * Single source of screen state; every method changes it through update, which copies the
     * current value.
     */
    private val _uiState = MutableStateFlow(EditProfileWorkUiState())
    val uiState: StateFlow<EditProfileWorkUiState> = _uiState.asStateFlow()

    /**
     * Buffered so a result sent while no collector is active waits to be received; receiveAsFlow
     * hands each event to only one collector.
     */
    private val _events = Channel<EditProfileSaveResult>(Channel.BUFFERED)
    val events: Flow<EditProfileSaveResult> = _events.receiveAsFlow()

    /**
     * Handles of the running coroutines, checked with isActive so the same work is not started
     * twice.
     */
    private var profileJob: Job? = null
    private var incomeOptionsJob: Job? = null
    private var saveJob: Job? = null

    init {
        loadProfile()
        loadIncomeOptions()
    }

    fun refresh() {
        // Reloads the profile unless a load is still running; income options are fetched only if
        // none are held yet.
        if (profileJob?.isActive != true) loadProfile()
        if (_uiState.value.incomeOptions.isEmpty()) ensureIncomeOptions()
    }

    fun refreshIncomeOptions() {
        // Without a loaded draft the picker is not opened.
        val draft = _uiState.value.draft ?: return
        _uiState.update { it.copy(showIncomePicker = true) }
        if (_uiState.value.incomeOptions.isEmpty()) ensureIncomeOptions()
    }

    fun selectIncomeOption(index: Int) {
        // Matches on the option's own index field, not its list position; an unknown index changes
        // nothing and leaves the picker open.
        val option = _uiState.value.incomeOptions.firstOrNull { it.index == index } ?: return
        // This changes only the draft's incomeRange; nothing is sent to the repository until
        // saveDraft.
        _uiState.update {
            it.copy(
                draft = it.draft?.copy(incomeRange = option.index),
                showIncomePicker = false
            )
        }
    }

    fun beginEditing(editor: WorkTextEditor) {
        val draft = _uiState.value.draft ?: return
        // Seeds the input with the draft's current value for the chosen field, so the editor opens
        // showing what is stored.
        _uiState.update {
            it.copy(
                editor = editor,
                textInput = when (editor) {
                    WorkTextEditor.Company -> draft.company
                    WorkTextEditor.Occupation -> draft.occupation
                },
                showEmptyTextError = false
            )
        }
    }

    fun setInputText(value: String) {
        _uiState.update {
            it.copy(
                textInput = value,
                showEmptyTextError = false
            )
        }
    }

    fun submitEditorText() {
        val draft = _uiState.value.draft ?: return
        val editor = _uiState.value.editor ?: return
        // Input is trimmed, so "  Design  " is saved as "Design", and whitespace-only input shows
        // the empty-text error instead of saving.
        val value = _uiState.value.textInput.trim()
        if (value.isBlank()) {
            _uiState.update { it.copy(showEmptyTextError = true) }
            return
        }
        val updated = when (editor) {
            WorkTextEditor.Company -> draft.copy(company = value)
            WorkTextEditor.Occupation -> draft.copy(occupation = value)
        }
        // Only the edited field differs from the draft; the state's draft changes, and the editor
        // closes, only after the save succeeds.
        save(
            workProfile = updated,
            emitResult = false,
            clearEditor = true
        )
    }

    fun clearPendingError() {
        // Keeps the editor open while a save runs, so the save's result can still clear it.
        if (_uiState.value.isSaving) return
        _uiState.update {
            it.copy(
                editor = null,
                showEmptyTextError = false
            )
        }
    }

    fun dismissError() {
        // Only hides the income picker; other state is untouched.
        _uiState.update { it.copy(showIncomePicker = false) }
    }

    fun saveDraft() {
        val draft = _uiState.value.draft ?: return
        save(
            workProfile = draft,
            emitResult = true,
            clearEditor = false
        )
    }

    private fun loadProfile() {
        _uiState.update {
            it.copy(
                isLoading = true,
                loadError = null
            )
        }
        // On success the loaded work data replaces any draft; on failure the error is mapped for
        // display and the draft stays as it was.
        profileJob = viewModelScope.launch {
            when (val result = repository.loadProfile()) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(
                        draft = result.data.workData,
                        isLoading = false,
                        loadError = null
                    )
                }

                is ApiResult.Failure -> _uiState.update {
                    it.copy(
                        isLoading = false,
                        loadError = result.error.toWorkEditState()
                    )
                }
            }
        }
    }

    fun loadIncomeOptions() {
        _uiState.update {
            it.copy(
                isLoadingIncomeOptions = true,
                incomeOptionsError = false
            )
        }
        // Failures are kept only as a flag; options already held stay in state when a reload
        // fails.
        incomeOptionsJob = viewModelScope.launch {
            when (val result = repository.loadWorkIncomeOptions()) {
                is ApiResult.Success -> _uiState.update {
                    it.copy(
                        incomeOptions = result.data,
                        isLoadingIncomeOptions = false,
                        incomeOptionsError = false
                    )
                }

                is ApiResult.Failure -> _uiState.update {
                    it.copy(
                        isLoadingIncomeOptions = false,
                        incomeOptionsError = true
                    )
                }
            }
        }
    }

    fun ensureIncomeOptions() {
        // Skips while a load runs, so repeated calls share one request.
        if (incomeOptionsJob?.isActive == true) return
        loadIncomeOptions()
    }

    // Saves the given profile; on success optionally closes the text editor and emits a result event.
    fun save(
        workProfile: EditableWorkProfile,
        emitResult: Boolean,
        clearEditor: Boolean
    ) {
        // A save requested while another is in flight is dropped, not queued, and produces no
        // event.
        if (saveJob?.isActive == true) return
        _uiState.update { it.copy(isSaving = true) }
        saveJob = viewModelScope.launch {
            when (repository.updateWork(workProfile)) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(
                            draft = workProfile,
                            isSaving = false,
                            editor = if (clearEditor) null else it.editor,
                            textInput = if (clearEditor) "" else it.textInput,
                            showEmptyTextError = false
                        )
                    }
                    // Only saveDraft asks for a Saved event, but a failure sends SaveFailed for
                    // every save, including editor submits.
                    if (emitResult) _events.send(EditProfileSaveResult.Saved)
                }

                is ApiResult.Failure -> {
                    _uiState.update { it.copy(isSaving = false) }
                    _events.send(EditProfileSaveResult.SaveFailed)
                }
            }
        }
    }

}
