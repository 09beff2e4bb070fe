/*
 * Keeps the education part of the profile edit screen as one state flow plus a stream of one-off
 * events. Creating the view model starts a repository load, which fills the draft or sets a mapped
 * load error. User actions then toggle the picker and school editor flags, change the draft in
 * memory, and send it back through the repository. Each stored job lets a repeat request be
 * dropped while one is running; save results reach the screen through state and the event channel.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education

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
import app.profile.EditableEducationProfile

@HiltViewModel
public class EditProfileEducationViewModel @Inject public constructor(
    private val repository: EditProfileRepository,
) : ViewModel() {
    /**
     * Every change goes through update, so writes from coroutines and from UI calls are applied
     * atomically.
     */
    private val _uiState = MutableStateFlow(EditProfileEducationUiState())

    public val uiState: StateFlow<EditProfileEducationUiState> = _uiState.asStateFlow()

    /**
     * The buffer holds events sent while nothing collects, and receiveAsFlow hands each event to a
     * single collector.
     */
    private val eventChannel = Channel<EditProfileEducationEvent>(Channel.BUFFERED)
    public val events: Flow<EditProfileEducationEvent> = eventChannel.receiveAsFlow()
    private var loadJob: Job? = null
    private var saveJob: Job? = null

    init {
        load()
    }

    private fun load() {
        // The earlier error is cleared first, so the screen shows loading rather than the old
        // failure.
        _uiState.update { it.copy(isLoading = true, loadError = null) }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadProfile()) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(
                            draft = result.data.educationData,
                            isLoading = false,
                            loadError = null,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // On failure the draft is kept and only the converted error is stored.
                    _uiState.update { it.copy(isLoading = false, loadError = result.error.mapState()) }
                }
            }
        }
    }

    fun retryLoad() {
        if (loadJob?.isActive == true) {
            return
        }
        load()
    }

    public fun showAddForm() {
        // Ignored while a save runs; otherwise the school editor and its empty-name error are
        // hidden.
        if (_uiState.value.isSaving) {
            return
        }
        _uiState.update { it.copy(showSchoolEditor = false, showEmptySchoolError = false) }
    }

    public fun showDeleteConfirm() {
        if (_uiState.value.draft == null) {
            return
        }
        _uiState.update { it.copy(showEducationPicker = true) }
    }

    fun clearSelection() {
        _uiState.update { it.copy(showEducationPicker = false) }
    }

    public fun confirmDelete() {
        // Opens the school editor prefilled with the draft's school, and does nothing before a
        // draft is loaded.
        val current = _uiState.value.draft ?: return
        _uiState.update {
            it.copy(
                showSchoolEditor = true,
                schoolInput = current.school,
                showEmptySchoolError = false,
            )
        }
    }

    fun setEndYear(endYear: Int) {
        // A value outside indexRange changes nothing, so 8 is ignored, while 3 sets the draft's
        // education to 3 and closes the picker; with no draft only the picker closes.
        if (endYear !in indexRange) {
            return
        }
        _uiState.update {
            it.copy(
                draft = it.draft?.copy(education = endYear),
                showEducationPicker = false,
            )
        }
    }

    public fun setSchool(value: String) {
        _uiState.update { it.copy(schoolInput = value, showEmptySchoolError = false) }
    }

    public fun submitEntry() {
        val state = _uiState.value
        val current = state.draft ?: return
        // The text is trimmed, so " Uni " is saved as "Uni", and "   " shows the empty-school
        // error instead.
        val schoolTitle = state.schoolInput.trim()
        if (schoolTitle.isBlank()) {
            _uiState.update { it.copy(showEmptySchoolError = true) }
            return
        }
        save(current.copy(school = schoolTitle), notifySaved = false, closeEditor = true)
    }

    fun save(
        profile: EditableEducationProfile,
        notifySaved: Boolean,
        closeEditor: Boolean,
    ) {
        // A save requested while another is active is dropped, not queued.
        if (saveJob?.isActive == true) {
            return
        }
        _uiState.update { it.copy(isSaving = true) }
        saveJob = viewModelScope.launch {
            when (val result = repository.updateEducation(profile)) {
                is ApiResult.Success -> {
                    // Only on success the saved school is put on the draft, so an end year picked
                    // while the save ran stays, and after a failure the draft is left as it is.
                    _uiState.update {
                        // With no draft, the saved profile becomes the draft; closeEditor decides
                        // whether the editor and its input are reset.
                        it.copy(
                            isSaving = false,
                            draft = it.draft?.copy(school = profile.school) ?: profile,
                            showSchoolEditor = if (closeEditor) false else it.showSchoolEditor,
                            schoolInput = if (closeEditor) "" else it.schoolInput,
                            showEmptySchoolError = false,
                        )
                    }
                    if (notifySaved) {
                        eventChannel.send(EditProfileEducationEvent.Saved)
                    }
                }
                is ApiResult.Failure -> {
                    // The editor stays open with its input, so the user can submit again.
                    _uiState.update { it.copy(isSaving = false) }
                    eventChannel.send(EditProfileEducationEvent.SaveFailed)
                }
            }
        }
    }

    public fun saveSilently() {
        // Saves the draft as it is, leaves the editor alone and emits Saved on success.
        val current = _uiState.value.draft ?: return
        save(current, notifySaved = true, closeEditor = false)
    }

    companion object {
        // Accepted values for the picker selection.
        val indexRange: IntRange = 0..7
    }
}
