package com.obdavex.chat.feature.message.brabevel.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.brabevel.data.BrabeVelRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Who viewed my profile, page by page; one load at a time. */
@HiltViewModel
class BrabeVelViewModel @Inject constructor(
    private val repository: BrabeVelRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(BrabeVelUiState())
    val state: StateFlow<BrabeVelUiState> = mutableState.asStateFlow()

    private var loadJob: Job? = null

    init {
        loadFirst()
    }

    fun refresh() {
        if (loadJob?.isActive == true) return
        mutableState.update { it.copy(refreshing = true) }
        loadFirst()
    }

    fun loadMore() {
        val current = mutableState.value
        if (loadJob?.isActive == true || !current.hasMore || current.appendFailed || current.isInitialLoading) return
        val nextPage = current.page + 1
        mutableState.update { it.copy(loadingMore = true) }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadPage(nextPage, PAGE_SIZE)) {
                is ApiResult.Success -> mutableState.update {
                    it.copy(
                        usersList = it.usersList + result.data.users,
                        isExclusiveVip = result.data.isExclusiveVip,
                        hasMore = result.data.hasMore,
                        loadingMore = false,
                        page = nextPage,
                    )
                }
                is ApiResult.Failure -> mutableState.update { it.copy(loadingMore = false, appendFailed = true) }
            }
        }
    }

    fun retryLoadMore() {
        mutableState.update { it.copy(appendFailed = false) }
        loadMore()
    }

    private fun loadFirst() {
        loadJob = viewModelScope.launch {
            when (val result = repository.loadPage(1, PAGE_SIZE)) {
                is ApiResult.Success -> mutableState.value = BrabeVelUiState(
                    usersList = result.data.users,
                    isExclusiveVip = result.data.isExclusiveVip,
                    isInitialLoading = false,
                    hasMore = result.data.hasMore,
                    page = 1,
                )
                is ApiResult.Failure -> mutableState.update { it.copy(isInitialLoading = false, refreshing = false) }
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
