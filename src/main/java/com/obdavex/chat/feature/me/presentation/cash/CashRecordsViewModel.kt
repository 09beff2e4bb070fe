/*
 * Pages cash records from the repository into one UI state flow. Init loads page 1, and
 * loadNextPage appends whatever page currentPage holds. currentPage moves on only when a non-empty
 * page arrives. loadJob lets one request run at a time, so a call made during a load is dropped. A
 * failure sets initialError on the first load or appendFailed on an append.
 */
package com.obdavex.chat.feature.me.presentation.cash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.CashRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CashRecordsViewModel @Inject constructor(
    private val repository: CashRepository
) : ViewModel() {
    private val state = MutableStateFlow(CashRecordsUiState())
    /**
     * Next page to request; it starts at 1 to match the init load.
     */
    private var currentPage = 1
    private var loadJob: Job? = null

    val uiState: StateFlow<CashRecordsUiState> = state.asStateFlow()

    init { loadPage(1, false) }

    fun loadNextPage() {
        val current = state.value
        if (current.canAppend && !current.isAppending && loadJob?.isActive != true) loadPage(currentPage, true)
    }

    // Retries only after a failed append.
    fun maybeLoadMore() { if (state.value.appendFailed) loadNextPage() }
    fun retry() {
        // Resets only when nothing loaded and the first load failed; append failures recover
        // through maybeLoadMore instead.
        if (state.value.items.isEmpty() && state.value.initialError != null) {
            currentPage = 1
            state.value = CashRecordsUiState()
            loadPage(1, false)
        }
    }

    private fun loadPage(page: Int, append: Boolean) {
        if (loadJob?.isActive == true) return
        if (append) state.update { it.copy(isAppending = true, appendFailed = false) }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadRecords(page, PAGE_SIZE)) {
                is ApiResult.Success -> {
                    if (result.data.isNotEmpty()) currentPage = page + 1
                    state.update {
                        // With PAGE_SIZE 10, a page returning 10 items keeps canAppend true, while
                        // 4 items turns it false and stops loadNextPage.
                        it.copy(items = if (append) it.items + result.data else result.data, isInitialLoading = false, initialError = null, isAppending = false, appendFailed = false, canAppend = result.data.size >= PAGE_SIZE)
                    }
                }
                is ApiResult.Failure -> state.update {
                    // An append failure keeps the loaded items and leaves initialError unset.
                    if (append) it.copy(isAppending = false, appendFailed = true)
                    else it.copy(isInitialLoading = false, initialError = result.error.mapActionResult())
                }
            }
        }
    }

    private companion object { const val PAGE_SIZE = 10 }
}
