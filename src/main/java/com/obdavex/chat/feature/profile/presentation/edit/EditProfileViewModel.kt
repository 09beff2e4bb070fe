/*
 * Holds the profile edit screen's state and turns user actions into repository calls. One
 * StateFlow carries the loaded profile, the open detail editor (staged options, draft child index,
 * custom hobby input) and the photo menu and picker slots, while a buffered channel carries
 * one-off failures. Four jobs keep profile loads, option loads, saves and photo changes from
 * overlapping. After a successful save, upload or delete, any running profile load is cancelled
 * and a fresh one starts. Editing runs through selectDetailType, toggleOption and saveEditor;
 * photos run from openPhotoMenu to deleteSelectedPhoto, or to selectPhotoPickerIndex and then
 * uploadSelectedPhotos.
 */
package com.obdavex.chat.feature.profile.presentation.edit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfigRepository
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.profile.data.EditProfileRepository
import com.obdavex.chat.feature.profile.model.EditProfileDetailType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class EditProfileViewModel @Inject constructor(
    private val repository: EditProfileRepository,
    private val appConfigRepository: AppConfigRepository
) : ViewModel() {
    private val uiStateMutable = MutableStateFlow(EditProfileUiState())
    val uiState = uiStateMutable.asStateFlow()
    /**
     * Buffered, so failures sent while no one collects are held rather than lost; receiveAsFlow
     * hands each event to a single collector.
     */
    private val eventChannel = Channel<ProfileEditFailure>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()
    /**
     * init already starts the first load, so the first resume call only sets this flag.
     */
    private var hasSkippedInitialLoad = false
    private var profileLoadJob: Job? = null
    private var optionsLoadJob: Job? = null
    private var saveJob: Job? = null
    private var photoMutationJob: Job? = null

    init { loadProfile(isInitial = true) }

    /**
     * isInitial picks the flag to show: a full-screen initial load or a refresh over a profile
     * already shown.
     */
    private fun loadProfile(isInitial: Boolean) {
        // A call made while a load is still running is dropped, which is why reloadAfterChange
        // cancels the old job first.
        if (profileLoadJob?.isActive == true) return
        if (isInitial) uiStateMutable.update { it.copy(isInitialLoading = true, initialError = null) }
        else uiStateMutable.update { it.copy(isProfileRefreshing = true) }
        profileLoadJob = viewModelScope.launch {
            when (val result = repository.loadProfile()) {
                is ApiResult.Success -> uiStateMutable.update {
                    it.copy(profile = result.data, isInitialLoading = false, isProfileRefreshing = false)
                }
                is ApiResult.Failure -> if (uiState.value.profile == null) {
                    uiStateMutable.update {
                        it.copy(isInitialLoading = false, initialError = toEditState(result.error))
                    }
                } else {
                    uiStateMutable.update { it.copy(isProfileRefreshing = false) }
                    eventChannel.send(ProfileEditFailure.RefreshFailed)
                }
            }
        }
    }

    // A load still running after a change was saved may bring the old values, so it is replaced.
    private fun reloadAfterChange() {
        profileLoadJob?.cancel()
        loadProfile(isInitial = false)
    }

    fun selectDetailType(type: EditProfileDetailType) {
        // Ignored while saving or before a profile is loaded.
        val current = uiState.value
        if (current.isSaving) return
        val profile = current.profile ?: return
        // Staged options start as a copy of the profile's current values, so edits leave the
        // profile untouched until saveEditor succeeds.
        val options = when (type) {
            EditProfileDetailType.Child -> emptyList()
            EditProfileDetailType.Hobby -> profile.hobbies
            EditProfileDetailType.Religion -> profile.religions
            EditProfileDetailType.Language -> profile.languages
        }
        uiStateMutable.update {
            // options is cleared so the previous type's list is not shown while the new one loads;
            // the Child editor has no option list, so isLoadingOptions stays false for it.
            it.copy(
                selectedDetailType = type, draftChildIndex = profile.childIndex, options = emptyList(),
                stagedOptions = options, isLoadingOptions = type != EditProfileDetailType.Child,
                isOptionsLoadFailed = false, hobbySearchQuery = "", customHobbyInput = "", customHobby = false
            )
        }
        if (type != EditProfileDetailType.Child) loadOptions(type)
    }

    fun reloadOptions() {
        val type = uiState.value.selectedDetailType
        if (type != null && type != EditProfileDetailType.Child) loadOptions(type)
    }

    /**
     * Ignored while saving or while options load, so the staged list can't change under a request.
     */
    fun toggleOption(option: String) {
        val current = uiState.value
        val type = current.selectedDetailType ?: return
        if (current.isSaving || current.isLoadingOptions) return
        val selected = current.stagedOptions
        // Removing is always allowed, while adding stops at a cap. With 10 hobbies staged, tapping
        // a new one changes nothing, but tapping a staged one leaves 9.
        val updated = when {
            option in selected -> selected - option
            type == EditProfileDetailType.Hobby && selected.size >= 10 -> return
            type == EditProfileDetailType.Language && selected.size >= 5 -> return
            else -> selected + option
        }
        uiStateMutable.update { it.copy(stagedOptions = updated) }
    }

    fun setDraftChildIndex(index: Int) {
        // Draft index only; it is sent by saveEditor.
        if (!uiState.value.isSaving) uiStateMutable.update { it.copy(draftChildIndex = index) }
    }

    fun openCustomHobby() {
        uiStateMutable.update {
            // Only the hobby editor has a custom entry form; for other types the state is returned
            // unchanged.
            if (it.selectedDetailType == EditProfileDetailType.Hobby) it.copy(customHobby = true) else it
        }
    }

    fun setHobbySearchQuery(query: String) { uiStateMutable.update { it.copy(hobbySearchQuery = query) } }

    fun setCustomHobbyInput(value: String) { uiStateMutable.update { it.copy(customHobbyInput = value) } }

    fun cancelCustomHobby() {
        if (!uiState.value.isSaving) uiStateMutable.update { it.copy(customHobbyInput = "", customHobby = false) }
    }

    fun saveEditor() {
        val current = uiState.value
        val type = current.selectedDetailType ?: return
        // Blocked while options are loading or failed, and while another save runs.
        if (saveJob?.isActive == true || current.isLoadingOptions || current.isOptionsLoadFailed) return
        uiStateMutable.update { it.copy(isSaving = true) }
        saveJob = viewModelScope.launch {
            // Values come from the snapshot taken before launch.
            val result = if (type == EditProfileDetailType.Child) repository.updateChild(current.draftChildIndex)
            else repository.updateTags(type, current.stagedOptions)
            if (result is ApiResult.Success) {
                // Success closes the editor and reloads the profile so it shows the saved values.
                uiStateMutable.update { it.copy(selectedDetailType = null, isSaving = false) }
                reloadAfterChange()
            } else if (result is ApiResult.Failure) {
                uiStateMutable.update { it.copy(isSaving = false) }
                eventChannel.send(ProfileEditFailure.SaveFailed)
            }
        }
    }

    fun saveCustomHobby() {
        val current = uiState.value
        // Input is split on commas, trimmed, emptied entries dropped and duplicates merged: "
        // yoga, ,Chess,yoga" becomes "yoga,Chess".
        val labels = current.customHobbyInput.split(",").map { it.trim() }.filter { it.isNotEmpty() }.distinct().joinToString(",")
        if (labels.isBlank() || saveJob?.isActive == true) return
        uiStateMutable.update { it.copy(isSaving = true) }
        saveJob = viewModelScope.launch {
            when (repository.saveCustomHobby(labels)) {
                is ApiResult.Success -> {
                    // The saved labels are added to the available options and to the staged
                    // selection; take(10) keeps the staged list within the hobby cap, so labels
                    // past it appear only as options.
                    val entries = labels.split(",")
                    uiStateMutable.update {
                        it.copy(
                            options = (it.options + entries).distinct(),
                            stagedOptions = (it.stagedOptions + entries).distinct().take(10),
                            customHobby = false, customHobbyInput = "", isSaving = false
                        )
                    }
                }
                is ApiResult.Failure -> {
                    uiStateMutable.update { it.copy(isSaving = false) }
                    eventChannel.send(ProfileEditFailure.CustomHobbySaveFailed)
                }
            }
        }
    }

    fun cancelOptionsLoad() {
        // Cancelling the job plus clearing selectedDetailType means a late result is also ignored
        // by loadOptions' type check.
        if (uiState.value.isSaving) return; optionsLoadJob?.cancel()
        uiStateMutable.update { it.copy(selectedDetailType = null, customHobby = false) }
    }

    fun openPhotoMenu(index: Int) {
        val current = uiState.value
        // Nine photo slots are available on the profile
        if (current.isPhotoMutationRunning || index < 0 || index >= 9 || current.profile == null) return
        // Opening the menu clears any picker slot, so only one of the two is set.
        uiStateMutable.update { it.copy(photoMenuIndex = index, photoPickerIndex = null) }
    }

    fun selectPhotoPickerIndex() {
        val index = uiState.value.photoMenuIndex ?: return
        // The menu slot moves to the picker, which is the slot uploadSelectedPhotos reads.
        uiStateMutable.update { it.copy(photoMenuIndex = null, photoPickerIndex = index) }
    }

    fun closePhotoPicker() { if (!uiState.value.isPhotoMutationRunning) uiStateMutable.update { it.copy(photoPickerIndex = null) } }

    fun closePhotoMenu() { if (!uiState.value.isPhotoMutationRunning) uiStateMutable.update { it.copy(photoMenuIndex = null, photoPickerIndex = null) } }

    fun uploadSelectedPhotos(sources: List<String>) {
        val current = uiState.value
        val profile = current.profile ?: return
        val slot = current.photoPickerIndex ?: return
        // An empty selection just closes the picker.
        if (sources.isEmpty()) return closePhotoPicker()
        if (photoMutationJob?.isActive == true) return
        val replacement = buildPhotoSlots(profile.photos).getOrNull(slot)
        val isAvatarUpload = slot == 0
        // Slot 0 or an occupied slot takes one file; an empty slot takes as many as the free slots
        // allow, at least one. With 4 photos and 7 sources picked for an empty slot, 5 are sent.
        val files = sources.take(if (isAvatarUpload || replacement != null) 1 else (9 - profile.photos.size).coerceAtLeast(1))
        // An occupied slot reuses its photo's serialNumber; an empty one sends the one-based slot
        // number, so slot 3 sends 4.
        val pictureType = replacement?.serialNumber ?: slot + 1
        uiStateMutable.update { it.copy(isPhotoMutationRunning = true, photoMenuIndex = null, photoPickerIndex = null) }
        photoMutationJob = viewModelScope.launch {
            when (val result = repository.uploadPhotos(files, pictureType, isAvatarUpload)) {
                is ApiResult.Success -> {
                    // A non-blank returned string is passed on as the new avatar to the app
                    // config.
                    result.data?.takeIf { it.isNotBlank() }?.let { appConfigRepository.updateAvatar(it) }
                    uiStateMutable.update { it.copy(isPhotoMutationRunning = false) }
                    reloadAfterChange()
                }
                is ApiResult.Failure -> {
                    uiStateMutable.update { it.copy(isPhotoMutationRunning = false) }
                    // The server message is passed only for ApiError.Failure; other errors give
                    // null.
                    eventChannel.send(ProfileEditFailure.PhotoUploadFailed((result.error as? ApiError.Failure)?.message))
                }
            }
        }
    }

    /**
     * Acts on the menu slot, not the picker slot.
     */
    fun deleteSelectedPhoto() {
        val current = uiState.value
        val profile = current.profile ?: return
        val slot = current.photoMenuIndex ?: return
        val photo = buildPhotoSlots(profile.photos).getOrNull(slot) ?: return
        // Slot 0 and avatar photos cannot be deleted; an empty slot returns earlier.
        if (slot == 0 || photo.isAvatar || photoMutationJob?.isActive == true) return
        uiStateMutable.update { it.copy(isPhotoMutationRunning = true, photoMenuIndex = null, photoPickerIndex = null) }
        photoMutationJob = viewModelScope.launch {
            when (repository.deletePhoto(photo.pictureId)) {
                is ApiResult.Success -> {
                    uiStateMutable.update { it.copy(isPhotoMutationRunning = false) }
                    reloadAfterChange()
                }
                is ApiResult.Failure -> {
                    uiStateMutable.update { it.copy(isPhotoMutationRunning = false) }
                    eventChannel.send(ProfileEditFailure.PhotoDeleteFailed)
                }
            }
        }
    }

    /**
     * Reloads on each resume after the first.
     */
    fun onScreenResumed() {
        if (!hasSkippedInitialLoad) {
            hasSkippedInitialLoad = true; return
        }
        val current = uiState.value
        // Returning from the photo picker or during a photo change must not trigger a reload
        if (current.photoPickerIndex != null || current.isPhotoMutationRunning) return
        // With no profile yet this counts as an initial load, so the full-screen error can show
        // again.
        loadProfile(isInitial = uiState.value.profile == null)
    }

    /**
     * Same rule as onScreenResumed, but without the picker and photo guards.
     */
    fun refreshProfile() = loadProfile(isInitial = uiState.value.profile == null)

    private fun loadOptions(type: EditProfileDetailType) {
        // Cancelling the previous job means switching types quickly leaves only the latest request
        // running.
        optionsLoadJob?.cancel(); uiStateMutable.update { it.copy(isLoadingOptions = true, isOptionsLoadFailed = false) }
        optionsLoadJob = viewModelScope.launch {
            when (val result = repository.loadOptions(type)) {
                is ApiResult.Success -> uiStateMutable.update {
                    // Results apply only while the same type is still open, so a reply for a
                    // closed or changed editor is dropped.
                    if (it.selectedDetailType == type) it.copy(options = result.data, isLoadingOptions = false, isOptionsLoadFailed = false) else it
                }
                is ApiResult.Failure -> uiStateMutable.update {
                    if (it.selectedDetailType == type) it.copy(isOptionsLoadFailed = true, isLoadingOptions = false) else it
                }
            }
        }
    }
}
