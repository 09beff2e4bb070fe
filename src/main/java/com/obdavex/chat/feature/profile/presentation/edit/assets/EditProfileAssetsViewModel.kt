/*
 * Loads the user's profile assets from the repository into one state flow and sends one-off
 * failure events through a channel. Loading starts on construction, then runs again on retry and
 * on every resume after the first; while a load is running, further load calls do nothing.
 * Deletion takes two steps: requestDelete stages an item in the state, and confirmDelete calls the
 * repository and, on success, removes the item from the local list without reloading. While a
 * delete runs, isDeleting keeps the staged item from changing.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.profile.data.ProfileAssetRepository
import app.profile.ProfileAssetItem
import com.obdavex.chat.feature.profile.model.ProfileAssetType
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
class EditProfileAssetsViewModel @Inject constructor(
    private val assetRepository: ProfileAssetRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(EditProfileAssetsUiState())

    val uiState: StateFlow<EditProfileAssetsUiState> = _uiState.asStateFlow()

    /**
     * With a buffer, sending an event suspends only once the buffer is full, and receiveAsFlow
     * hands each event to one collector only.
     */
    private val _events = Channel<ProfileAssetsEvent>(Channel.BUFFERED)

    val events: Flow<ProfileAssetsEvent> = _events.receiveAsFlow()

    private var loadJob: Job? = null

    private var deleteJob: Job? = null

    /**
     * The init block already starts a load, so loading on the first resume would repeat that
     * request.
     */
    private var isFirstResume = true

    init {
        load(showBlockingLoading = true)
    }

    fun retryLoad() {
        // A blocking load is used only when no list is shown yet, for example after a failed first
        // load; otherwise the current list stays on screen while a refresh runs.
        load(showBlockingLoading = _uiState.value.assets == null)
    }

    /**
     * Reloads the list when the screen resumes, skipping the first resume.
     */
    fun onScreenResumed() {
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        load(showBlockingLoading = _uiState.value.assets == null)
    }

    fun openAddSheet() {
        _uiState.update { it.copy(showAddSheet = true) }
    }

    fun dismissAddSheet() {
        _uiState.update { it.copy(showAddSheet = false) }
    }

    /**
     * Stages [item] as pending deletion until [confirmDelete] or [cancelDelete] is called.
     */
    fun requestDelete(type: ProfileAssetType, item: ProfileAssetItem) {
        // Ignored while a delete runs, so the staged item stays the one the running request is
        // removing.
        if (!_uiState.value.isDeleting) {
            _uiState.update { it.copy(pendingDelete = PendingAssetDelete(type, item)) }
        }
    }

    fun cancelDelete() {
        if (!_uiState.value.isDeleting) {
            _uiState.update { it.copy(pendingDelete = null) }
        }
    }

    fun confirmDelete() {
        val pending = _uiState.value.pendingDelete ?: return
        // A second confirm while the first delete is still running is dropped.
        if (deleteJob?.isActive == true) return

        _uiState.update { it.copy(isDeleting = true) }
        deleteJob = viewModelScope.launch {
            when (val result = assetRepository.delete(pending.assetType, pending.assetItem.id)) {
                is ApiResult.Success -> {
                    // The item is filtered out by id only from the list of its own type, so
                    // deleting a Car leaves houses unchanged. If assets is null it stays null.
                    // Clearing pendingDelete and isDeleting in the same update ends the staged
                    // deletion.
                    _uiState.update { s ->
                        val next = s.assets?.let { current ->
                            when (pending.assetType) {
                                ProfileAssetType.House ->
                                    current.copy(
                                        houses = current.houses.filter { it.id != pending.assetItem.id },
                                    )

                                ProfileAssetType.Car ->
                                    current.copy(
                                        cars = current.cars.filter { it.id != pending.assetItem.id },
                                    )
                            }
                        }
                        s.copy(assets = next, pendingDelete = null, isDeleting = false)
                    }
                }

                is ApiResult.Failure -> {
                    // pendingDelete is kept on failure, so the same item stays staged and
                    // confirmDelete can be called again.
                    _uiState.update { it.copy(isDeleting = false) }
                    _events.send(ProfileAssetsEvent.DeleteFailed)
                }
            }
        }
    }

    /**
     * The first load shows a blocking loading state. Later loads keep the current list on screen
     * and only set [EditProfileAssetsUiState.isRefreshing].
     */
    private fun load(showBlockingLoading: Boolean) {
        // While a load runs, a new call returns at once and its showBlockingLoading choice is
        // dropped; only the running load's result updates the state.
        if (loadJob?.isActive == true) return

        _uiState.update {
            if (showBlockingLoading) {
                // Clears the previous error so the blocking loading state replaces the error view.
                it.copy(isInitialLoading = true, loadError = null)
            } else {
                it.copy(isRefreshing = true)
            }
        }

        loadJob = viewModelScope.launch {
            when (val result = assetRepository.loadAssets()) {
                is ApiResult.Success -> {
                    _uiState.update {
                        it.copy(
                            assets = result.data,
                            isInitialLoading = false,
                            isRefreshing = false,
                            loadError = null,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    // Read before the update. If a list is already shown, a failed refresh keeps
                    // it, ends the refresh and sends RefreshFailed. If no list is shown, the error
                    // goes into loadError and no event is sent.
                    val hadContent = _uiState.value.assets != null
                    _uiState.update {
                        if (hadContent) {
                            it.copy(isRefreshing = false)
                        } else {
                            it.copy(
                                isInitialLoading = false,
                                loadError = result.error.toLoadErrorState(),
                            )
                        }
                    }
                    if (hadContent) {
                        _events.send(ProfileAssetsEvent.RefreshFailed)
                    }
                }
            }
        }
    }
}
