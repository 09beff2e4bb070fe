/*
 * Keeps the paged wallet records list in one state flow. The first page loads on creation, and
 * loadNextPage appends the page held in currentPage. refresh restarts from page 1 only after a
 * failed first load left no items, and onEndReached retries only a failed append. Every load goes
 * through loadPage, which allows one running request at a time through loadJob and moves
 * currentPage forward only when a page comes back non-empty.
 */
package com.obdavex.chat.feature.me.presentation.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.data.WalletRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel：充值记录列表的分页数据状态。
 *
 * - 创建时发起第一页请求。
 * - 触底时追加下一页；没有更多或正在追加时不处理，已有请求在进行时不重复发起。
 * - 首屏失败且列表为空时可重置状态并重新加载第一页。
 */
@HiltViewModel
class WalletRecordsViewModel @Inject constructor(
    private val repository: WalletRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(WalletRecordsUiState())
    val state: StateFlow<WalletRecordsUiState> = mutableState.asStateFlow()

    private var loadJob: Job? = null
    /**
     * Next page number to fetch. It stays put after a failed or empty page, so a retry asks for
     * the same page again.
     */
    private var currentPage = 1

    init {
        loadPage(page = 1, append = false)
    }

    /**
     * 拉取下一页；已有请求在进行时不重复发起。
     */
    fun loadNextPage() {
        val current = mutableState.value
        // 没有更多或正在追加时，触底事件无操作
        if (!current.canAppend || current.isAppending) return
        // This guard is needed besides isAppending, because a first-page load never sets
        // isAppending and its running job must still block an append.
        if (loadJob?.isActive == true) return
        loadPage(page = currentPage, append = true)
    }

    /**
     * 列表为空且首屏有错误时，重置状态并重新加载第一页；其余情况不做处理。
     */
    fun refresh() {
        if (mutableState.value.items.isEmpty() && mutableState.value.initialError != null) {
            currentPage = 1
            mutableState.value = WalletRecordsUiState()
            loadPage(page = 1, append = false)
        }
    }

    private fun loadPage(page: Int, append: Boolean) {
        if (loadJob?.isActive == true) return
        if (append) {
            mutableState.update { it.copy(isAppending = true, appendFailed = false) }
        }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadRecords(pageNumber = page, pageSize = PAGE_SIZE)) {
                is ApiResult.Success -> {
                    // With PAGE_SIZE 10, page 1 returning 10 items sets currentPage to 2 and keeps
                    // canAppend true. Page 2 returning 4 items sets currentPage to 3 and turns
                    // canAppend false.
                    if (result.data.isNotEmpty()) {
                        currentPage = page + 1
                    }
                    mutableState.update { current ->
                        current.copy(
                            isInitialLoading = false,
                            initialError = null,
                            items = if (append) current.items + result.data else result.data,
                            isAppending = false,
                            appendFailed = false,
                            // 本轮拿到的条数少于一页说明已到底；否则仍有更多
                            canAppend = result.data.size >= PAGE_SIZE,
                        )
                    }
                }
                is ApiResult.Failure -> {
                    // An append failure keeps the existing items and only sets appendFailed. A
                    // first-page failure stores the mapped error as initialError, which is the
                    // condition refresh checks.
                    mutableState.update {
                        if (append) {
                            it.copy(isAppending = false, appendFailed = true)
                        } else {
                            it.copy(isInitialLoading = false, initialError = result.error.toPaymentEffect())
                        }
                    }
                }
            }
        }
    }

    /**
     * 追加失败后再次尝试加载下一页。
     */
    fun onEndReached() {
        // This acts only after an append failed. loadNextPage then fetches the same currentPage
        // again, because a failure does not advance it.
        if (mutableState.value.appendFailed) {
            loadNextPage()
        }
    }

    private companion object {
        const val PAGE_SIZE = 10
    }
}
