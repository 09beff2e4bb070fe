/*
 * Loads a points summary from the repository into one state flow and runs point exchanges, sending
 * one-off outcomes through a buffered channel. Loading and exchanging each keep a job, so a second
 * call made while one is still running is dropped. A successful exchange reloads the summary as a
 * refresh. A failed reload leaves an existing summary on screen and sends RefreshFailed instead of
 * setting loadFailed.
 */
package com.obdavex.chat.feature.me.presentation.points

import com.obdavex.chat.feature.me.presentation.toMessage
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.me.wallet.PointExchangeOption
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.PointsRepository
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
class PointsViewModel @Inject constructor(
    private val repository: PointsRepository,
) : ViewModel() {
    private val state = MutableStateFlow(PointsUiState())
    val uiState: StateFlow<PointsUiState> = state.asStateFlow()

    /**
     * Events wait in the buffer until a collector reads them, and receiveAsFlow hands each event
     * to only one collector.
     */
    private val events = Channel<PointExchangeEvent>(Channel.BUFFERED)
    val effects: Flow<PointExchangeEvent> = events.receiveAsFlow()

    private var loadJob: Job? = null
    private var exchangeJob: Job? = null

    init {
        // Loading starts at construction, so loadIfNeeded only loads again after this first load
        // has failed and left the summary null.
        load()
    }

    fun loadIfNeeded() {
        if (state.value.summary == null) {
            load()
        }
    }

    fun load(refresh: Boolean = false) {
        // Any call made while a load is active is dropped, including a refresh call made during
        // the initial load.
        if (loadJob?.isActive == true) return
        val hasSummary = state.value.summary != null
        // With no summary, isInitialLoading becomes true. With a summary and refresh=true,
        // isRefreshing becomes true. With a summary and refresh=false, both flags are false and
        // the reload runs silently.
        state.update {
            it.copy(
                isInitialLoading = !hasSummary,
                isRefreshing = hasSummary && refresh,
                loadFailed = false,
            )
        }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadSummary()) {
                is ApiResult.Success -> {
                    val summary = result.data
                    // Each successful load resets the selection to the first option whose
                    // canSelect is true, or to null if there is none, so any earlier choice is
                    // dropped.
                    val firstOption = summary.exchangeOptions.firstOrNull { it.canSelect }?.points
                    state.update {
                        it.copy(
                            summary = summary,
                            selectedPoints = firstOption,
                            isInitialLoading = false,
                            isRefreshing = false,
                            loadFailed = false,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // With a summary already shown, a failed reload only notifies instead of failing the screen.
                    val shouldNotify = hasSummary
                    state.update {
                        it.copy(
                            isInitialLoading = false,
                            isRefreshing = false,
                            loadFailed = !hasSummary,
                        )
                    }
                    if (shouldNotify) {
                        events.send(PointExchangeEvent.RefreshFailed)
                    }
                }
            }
        }
    }

    fun select(option: PointExchangeOption) {
        if (!option.canSelect) {
            // The selection stays unchanged; send suspends, so it runs in a coroutine.
            viewModelScope.launch { events.send(PointExchangeEvent.OptionUnavailable) }
            return
        }
        state.update { it.copy(selectedPoints = option.points) }
    }

    fun exchange() {
        val current = state.value
        // With nothing selected, the user is prompted with SelectOption and no exchange starts.
        val points = current.selectedPoints ?: run {
            viewModelScope.launch { events.send(PointExchangeEvent.SelectOption) }
            return
        }
        if (current.isExchanging) return
        if (exchangeJob?.isActive == true) return

        // Setting isExchanging before the launch makes a repeated call return at the isExchanging
        // check even before the job is assigned.
        state.update { it.copy(isExchanging = true) }
        exchangeJob = viewModelScope.launch {
            when (val result = repository.exchange(points)) {
                is ApiResult.Success -> {
                    state.update { it.copy(isExchanging = false) }
                    events.send(PointExchangeEvent.ExchangeSucceeded)
                    // This reload is skipped if a load is already running.
                    load(refresh = true)
                }
                is ApiResult.Failure -> {
                    state.update { it.copy(isExchanging = false) }
                    // On failure the selected points stay, so the user can retry with the same
                    // option.
                    events.send(PointExchangeEvent.ExchangeFailed(result.error.toMessage()))
                }
            }
        }
    }
}
