/*
 * Loads system notices from the repository page by page and publishes them as UI state. Creation
 * clears unread notices and fetches page 1. loadOlder then fetches later pages and places their
 * items ahead of the current list, while the loadJob check and loading flags keep page requests
 * one at a time.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.feature.message.systemnotice.data.SystemNoticeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.obdavex.chat.core.network.ApiResult

@HiltViewModel
class SystemNoticeViewModel @Inject constructor(
    private val repository: SystemNoticeRepository
) : ViewModel() {
    private val mutableState = MutableStateFlow(SystemNoticeUiState())
    val state: StateFlow<SystemNoticeUiState> = mutableState.asStateFlow()

    /**
     * Advances only after a successful load, becoming 2 once page 1 arrives.
     */
    private var nextPage = 1
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            // Runs in its own coroutine, not tracked by loadJob, so the first page load does not
            // wait for it.
            repository.clearUnread()
        }
        loadInitial()
    }

    private fun loadInitial() {
        if (loadJob?.isActive == true) return
        mutableState.update { it.copy(isInitialLoading = true) }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadPage(page = 1, pageSize = PAGE_SIZE)) {
                is ApiResult.Success -> {
                    nextPage = 2
                    mutableState.value = SystemNoticeUiState(
                        notices = result.data.items,
                        isInitialLoading = false,
                        isLoadingOlder = false
                    )
                }
                is ApiResult.Failure -> {
                    // The list stays empty, but with isInitialLoading cleared loadOlder can run
                    // and will request nextPage, still 1.
                    mutableState.update { it.copy(isInitialLoading = false) }
                }
            }
        }
    }

    fun loadOlder() {
        val current = mutableState.value
        if (loadJob?.isActive == true || current.isInitialLoading || current.isLoadingOlder) return
        mutableState.update { it.copy(isLoadingOlder = true) }
        loadJob = viewModelScope.launch {
            // Captured at launch so success advances from the page fetched: page 3 succeeding sets
            // nextPage to 4.
            val requestedPage = nextPage
            when (val result = repository.loadPage(page = requestedPage, pageSize = PAGE_SIZE)) {
                is ApiResult.Success -> {
                    nextPage = requestedPage + 1
                    // The new page's items go before the existing notices.
                    mutableState.update {
                        it.copy(
                            notices = result.data.items + it.notices,
                            isLoadingOlder = false
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // nextPage is left unchanged, so the next call retries the same page.
                    mutableState.update { it.copy(isLoadingOlder = false) }
                }
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
