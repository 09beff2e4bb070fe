/*
 * Holds an editable basic-profile draft for a screen. It loads the draft from the repository when
 * constructed and writes it back when saved. All screen data lives in one MutableStateFlow exposed
 * read-only as uiState, while one-off outcomes (saved, save failed, location failed) go through a
 * buffered channel read as events. Pickers, selections and location lookup change only that state
 * until saveProfile sends the draft; on success the sent profile becomes the new draft. Three job
 * fields keep each kind of load, save or location work from overlapping.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfigRepository
import app.profile.EditableBasicProfile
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
class EditProfileBasicViewModel @Inject constructor(
    private val repository: EditProfileRepository,
    private val appConfigRepository: AppConfigRepository
) : ViewModel() {
    private val state = MutableStateFlow(EditProfileBasicUiState())
    val uiState: StateFlow<EditProfileBasicUiState> = state.asStateFlow()
    /**
     * The buffer holds events sent while nothing collects, and receiveAsFlow hands each event to a
     * single collector.
     */
    private val eventChannel = Channel<EditProfileBasicEvent>(Channel.BUFFERED)
    val events: Flow<EditProfileBasicEvent> = eventChannel.receiveAsFlow()
    private var loadJob: Job? = null
    private var saveJob: Job? = null
    private var locationJob: Job? = null

    init {
        load()
    }

    fun retryLoad() {
        // A retry during a running load is dropped rather than queued.
        if (loadJob?.isActive == true) return
        load()
    }

    fun updateDraft(transform: (EditableBasicProfile) -> EditableBasicProfile) {
        if (state.value.isSaving) return
        // The transform runs only when a draft exists; a null draft stays null. Any edit also
        // closes the open picker.
        state.update { it.copy(draft = it.draft?.let(transform), picker = null) }
    }

    fun updateNameInput(value: String) {
        state.update { it.copy(nameInput = value) }
    }

    fun markLocationRequested() {
        val draft = state.value.draft ?: return
        // Opens the name editor seeded with the draft's current nickname; without a draft nothing
        // changes.
        state.update { it.copy(showNameEditor = true, nameInput = draft.nickname) }
    }

    fun showPicker(picker: BasicProfilePicker) {
        val draft = state.value.draft ?: return
        // Gender and Birthday open only if the draft allows editing them, and any other picker
        // always opens. For example, with canEditGender false, showPicker(Gender) leaves the
        // current picker as it was.
        when (picker) {
            BasicProfilePicker.Gender -> if (!draft.canEditGender) return
            BasicProfilePicker.Birthday -> if (!draft.canEditBirthday) return
            else -> Unit
        }
        state.update { it.copy(picker = picker) }
    }

    fun dismissPicker() {
        // During a save the picker stays open.
        state.update { if (it.isSaving) it else it.copy(picker = null) }
    }

    fun selectGender(gender: String) {
        if (state.value.isSaving) return
        state.update { it.copy(draft = it.draft?.copy(gender = gender), picker = null) }
    }

    fun selectBirthday(birthday: String) {
        if (state.value.isSaving) return
        state.update { it.copy(draft = it.draft?.copy(birthday = birthday), picker = null) }
    }

    fun selectMarriage(marriageIndex: Int) {
        if (state.value.isSaving) return
        state.update { it.copy(draft = it.draft?.copy(marriageIndex = marriageIndex), picker = null) }
    }

    fun selectHeight(height: Int) {
        if (state.value.isSaving) return
        state.update { it.copy(draft = it.draft?.copy(height = height), picker = null) }
    }

    fun resolveLocation(latitude: Double?, longitude: Double?) {
        if (locationJob?.isActive == true) return
        // Set before launching so the screen shows progress at once.
        state.update { it.copy(isLocating = true) }
        locationJob = viewModelScope.launch {
            when (val result = repository.resolveLocation(latitude, longitude)) {
                is ApiResult.Success -> {
                    val location = result.data
                    val city = location.city
                    val countryCode = location.countryCode
                    val country = location.countryName
                    // Applied after any running save finishes so the saved profile does not replace it.
                    saveJob?.join()
                    state.update { current ->
                        val draft = current.draft
                        val updatedDraft = draft?.copy(
                            city = city,
                            countryCode = countryCode,
                            // A blank resolved name keeps the country already on the draft.
                            residenceCountryName = country.ifBlank { draft.residenceCountryName },
                            latitude = latitude,
                            longitude = longitude
                        )
                        current.copy(draft = updatedDraft, isLocating = false)
                    }
                }

                is ApiResult.Failure -> {
                    state.update { it.copy(isLocating = false) }
                    // State is updated before sending, so a collector reacting to the event
                    // already sees isLocating as false.
                    eventChannel.send(EditProfileBasicEvent.LocationFailed)
                }
            }
        }
    }

    fun save() {
        val current = state.value
        // Trimming means "  Ann " is saved as "Ann", while whitespace-only input becomes blank and
        // the method returns without saving.
        val nickname = current.nameInput.trim()
        val baseDraft = current.draft ?: return
        if (nickname.isBlank()) return
        if (saveJob?.isActive == true) return
        // A success here closes the name editor without a Saved event, and a failure still emits
        // SaveFailed.
        saveProfile(
            profile = baseDraft.copy(nickname = nickname),
            dismissNameEditor = true,
            emitSuccess = false
        )
    }

    fun clearError() {
        if (state.value.isSaving) return
        // Ignored while saving, so the editor stays open until the save completes.
        state.update { it.copy(showNameEditor = false) }
    }

    fun saveIfValid() {
        val draft = state.value.draft ?: return
        // Validates the draft's own nickname, not nameInput, so text typed in the name editor is
        // not sent by this path.
        if (draft.nickname.isBlank()) return
        if (saveJob?.isActive == true) return
        saveProfile(draft, dismissNameEditor = false, emitSuccess = true)
    }

    private fun load() {
        // Any earlier error is cleared before the new attempt.
        state.update { it.copy(isLoading = true, loadError = null) }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadProfile()) {
                is ApiResult.Success -> {
                    state.update { current ->
                        current.copy(
                            draft = result.data.basicData,
                            isLoading = false,
                            loadError = null
                        )
                    }
                }

                is ApiResult.Failure -> {
                    state.update {
                        it.copy(
                            isLoading = false,
                            loadError = toEditState(result.error)
                        )
                    }
                }
            }
        }
    }

    // On success the saved profile becomes the draft and the cached nickname and gender are refreshed.
    private fun saveProfile(profile: EditableBasicProfile, dismissNameEditor: Boolean, emitSuccess: Boolean) {
        // Set synchronously before launching, so the isSaving guards reject edits from this point
        // on.
        state.update { it.copy(isSaving = true) }
        saveJob = viewModelScope.launch {
            when (repository.updateBasicData(profile)) {
                is ApiResult.Success -> {
                    // Cached nickname and gender are refreshed before the state changes.
                    appConfigRepository.updateNickname(profile.nickname)
                    appConfigRepository.updateGender(profile.gender)
                    state.update {
                        it.copy(
                            draft = profile,
                            isSaving = false,
                            showNameEditor = if (dismissNameEditor) false else it.showNameEditor,
                            nameInput = profile.nickname
                        )
                    }
                    if (emitSuccess) eventChannel.send(EditProfileBasicEvent.Saved)
                }

                is ApiResult.Failure -> {
                    // On failure the draft, nameInput and name editor stay as they were, so the
                    // user can retry.
                    state.update { it.copy(isSaving = false) }
                    eventChannel.send(EditProfileBasicEvent.SaveFailed)
                }
            }
        }
    }
}
