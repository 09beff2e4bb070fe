/*
 * Loads task-center items and claims the reward of one selected task through the repository,
 * publishing screen data as a state flow and outcomes as one-shot events. A caller picks a task
 * with setPendingReward, then calls claimReward. A successful claim clears the selection, sends
 * ClaimSucceeded and reloads the list. While a claim runs, the selection cannot be changed or
 * cleared. Loads and claims each keep their own job, and a repeated call while that job is active
 * is ignored.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter

import com.obdavex.chat.feature.me.presentation.toMessage
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.me.wallet.TaskCenterItem
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.TaskCenterRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class TaskCenterViewModel @Inject constructor(
    private val repository: TaskCenterRepository,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow(TaskCenterUiState())
    val uiState: StateFlow<TaskCenterUiState> = mutableUiState.asStateFlow()

    /**
     * The buffered channel holds events sent while no collector is active, and receiveAsFlow hands
     * each event to only one collector.
     */
    private val eventChannel = Channel<TaskCenterEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    private var loadJob: Job? = null
    private var claimJob: Job? = null

    fun retry() = loadTasks()

    fun refresh() = loadTasks()

    fun setPendingReward(task: TaskCenterItem) {
        // Ignored during a claim, so the task being claimed is not swapped while its request runs.
        if (mutableUiState.value.isClaiming) return
        mutableUiState.update { it.copy(pendingReward = task) }
    }

    fun resetClaiming() {
        if (mutableUiState.value.isClaiming) return
        mutableUiState.update { it.copy(pendingReward = null) }
    }

    fun claimReward() {
        // The task is captured before launching, so a later change of selection does not alter the
        // code that is sent.
        val task = mutableUiState.value.pendingReward ?: return
        if (mutableUiState.value.isClaiming) return
        if (claimJob?.isActive == true) return

        mutableUiState.update { it.copy(isClaiming = true) }
        claimJob = viewModelScope.launch {
            when (val result = repository.claim(task.taskCode)) {
                is ApiResult.Success -> {
                    // The selection is cleared together with the flag, and the reload that follows
                    // refreshes the task's status.
                    mutableUiState.update { it.copy(isClaiming = false, pendingReward = null) }
                    eventChannel.send(TaskCenterEvent.ClaimSucceeded)
                    // If a load is already active, this call does nothing, so the list keeps
                    // whatever that earlier load returns.
                    loadTasks()
                }

                is ApiResult.Failure -> {
                    // pendingReward is kept on failure, so claimReward can be called again for the
                    // same task.
                    mutableUiState.update { it.copy(isClaiming = false) }
                    eventChannel.send(TaskCenterEvent.ClaimFailed(result.error.toMessage()))
                }
            }
        }
    }

    private fun loadTasks() {
        // Overlapping refresh or retry calls are dropped, not queued or cancelled.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            when (val result = repository.loadTasks()) {
                is ApiResult.Success -> {
                    mutableUiState.update { it.copy(tasks = result.data) }
                }

                is ApiResult.Failure -> {
                    // A failed load leaves the previous task list in place.
                    eventChannel.send(TaskCenterEvent.LoadFailed)
                }
            }
        }
    }
}
