/*
 * Loads point records page by page from PointsRepository and exposes them as a StateFlow for the
 * records screen. The first page loads on creation. loadMore, retryAppend and retryInitial all
 * lead into loadPage, which launches one coroutine tracked by loadJob. The page field holds the
 * next page to request and advances only after a non-empty success.
 */
package com.obdavex.chat.feature.me.presentation.points

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.PointsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PointRecordsViewModel @Inject constructor(
    private val repository: PointsRepository
) : ViewModel() {
    private val _state = MutableStateFlow(PointRecordsUiState())
    val state = _state.asStateFlow()
    /**
     * Lets refresh and loadMore refuse to start a second request while one is still running.
     */
    private var loadJob: Job? = null
    private var page = INITIAL_PAGE

    init {
        refresh()
    }

    fun refresh() {
        // Ignored while a load runs, so a refresh cannot overlap an append and mix their results.
        if (loadJob?.isActive == true) return
        page = INITIAL_PAGE
        _state.value = PointRecordsUiState()
        loadPage(page = INITIAL_PAGE, append = false)
    }

    fun loadMore() {
        val current = _state.value
        // Appending needs items already loaded, a last page that was full, and no load in
        // progress.
        if (
            current.items.isEmpty() ||
            !current.canAppend ||
            current.isAppending ||
            loadJob?.isActive == true
        ) return
        loadPage(page = page, append = true)
    }

    fun retryAppend() {
        if (_state.value.appendFailed) loadMore()
    }

    fun retryInitial() {
        if (_state.value.items.isEmpty() && _state.value.initialError != null) refresh()
    }

    private fun loadPage(page: Int, append: Boolean) {
        _state.update {
            // An initial load leaves the state unchanged here because refresh has already reset
            // it.
            if (append) it.copy(isAppending = true, appendFailed = false) else it
        }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadRecords(page, PAGE_SIZE)) {
                is ApiResult.Success -> {
                    // Example: page 2 returns 10 items, so the next request uses page 3; an empty
                    // result leaves page unchanged.
                    if (result.data.isNotEmpty()) this@PointRecordsViewModel.page = page + 1
                    // canAppend is true only for a full page: 10 items allow another append, while
                    // 7 end paging.
                    _state.update {
                        it.copy(
                            items = if (append) it.items + result.data else result.data,
                            isInitialLoading = false,
                            initialError = null,
                            isAppending = false,
                            appendFailed = false,
                            canAppend = result.data.size >= PAGE_SIZE
                        )
                    }
                }

                is ApiResult.Failure -> _state.update {
                    // A failed append keeps the loaded items and only sets appendFailed, so
                    // retryAppend requests the same page again.
                    if (append) {
                        it.copy(isAppending = false, appendFailed = true)
                    } else {
                        // Only the initial path records an error, mapped by toRecordsError, which
                        // retryInitial then checks.
                        it.copy(
                            isInitialLoading = false,
                            initialError = toRecordsError(result.error)
                        )
                    }
                }
            }
        }
    }

    private companion object {
        const val INITIAL_PAGE = 1
        const val PAGE_SIZE = 10
    }
}
