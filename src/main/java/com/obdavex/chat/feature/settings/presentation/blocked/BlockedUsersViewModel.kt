/*
 * Keeps a paged list of blocked users and lets the screen unblock them one at a time through a
 * confirm dialog. Page loads and unblock calls go through the repository in viewModelScope, and
 * each result is written into one immutable UiState that the UI reads as a StateFlow. One-shot
 * unblock results go out through a buffered channel. The initial load and appends share one job
 * slot, so only one page request runs at a time. The unblock flow needs requestUnblock, then
 * confirmUnblock or dismissUnblockDialog.
 */
package com.obdavex.chat.feature.settings.presentation.blocked

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.feature.settings.data.BlockedUsersRepository
import app.config.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import settings.remote.BlockedUserDto
import com.obdavex.chat.core.network.ApiResult

@HiltViewModel
class BlockedUsersViewModel @Inject constructor(
    private val repository: BlockedUsersRepository,
    appConfigRepository: AppConfigRepository,
) : ViewModel() {
    /**
     * Read once at construction; if the config has not arrived yet this stays empty and every
     * avatarUrl built later is empty.
     */
    private val avatarBaseUrl = appConfigRepository.config.value?.dynamicsOss
        .orEmpty()
    private val mutableState = MutableStateFlow(BlockedUsersUiState())
    val state = mutableState.asStateFlow()
    /**
     * receiveAsFlow hands each event to a single collector, and the buffer keeps events sent while
     * no one is collecting.
     */
    private val eventChannel = Channel<BlockedUsersEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * Shared by loadInitial and loadMore, so an active append also blocks an initial load and the
     * reverse.
     */
    private var loadJob: Job? = null
    private var unblockJob: Job? = null
    /**
     * Page number the next loadMore will request; it moves forward only when a page comes back
     * non-empty.
     */
    private var nextPage = INITIAL_PAGE

    init {
        loadInitial()
    }

    fun retryInitialLoad() {
        // Only retries when nothing is shown and the last initial load failed, so a populated list
        // is never reloaded here.
        if (mutableState.value.items.isEmpty() && mutableState.value.initialLoadFailed) {
            loadInitial()
        }
    }

    fun maybeLoadMore() {
        // Only acts after a failed append; ordinary appends go through loadMore directly.
        if (mutableState.value.appendFailed) {
            loadMore()
        }
    }

    fun loadMore() {
        val current = mutableState.value
        // Appending needs a loaded first page, more pages expected and no request already running.
        if (
            current.items.isEmpty() ||
            !current.canAppend ||
            current.isAppending ||
            loadJob?.isActive == true
        ) {
            return
        }
        // Captured before launch so the request and the later nextPage update use the same number.
        val page = nextPage
        // Setting isAppending before launching makes a second call return at the guard above.
        mutableState.update { it.copy(isAppending = true, appendFailed = false) }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadPage(pageNumber = page, pageSize = PAGE_SIZE)) {
                is ApiResult.Success -> {
                    if (result.data.isNotEmpty()) {
                        nextPage = page + 1
                    }
                    val appendedItems = result.data.map { it.toUiItem() }
                    mutableState.update { currentState ->
                        currentState.copy(
                            items = combineBlockedUsers(currentState.items, appendedItems),
                            isAppending = false,
                            appendFailed = false,
                            canAppend = result.data.size >= PAGE_SIZE,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    mutableState.update {
                        it.copy(
                            isAppending = false,
                            appendFailed = true,
                        )
                    }
                }
            }
        }
    }

    fun requestUnblock(item: BlockedUserItem) {
        // Ignored while an unblock runs so the dialog target cannot change under an in-flight
        // request.
        if (mutableState.value.isUnblocking || unblockJob?.isActive == true) return
        mutableState.update { it.copy(pendingUnblock = item) }
    }

    fun dismissUnblockDialog() {
        // The dialog stays open until the running unblock finishes.
        if (mutableState.value.isUnblocking) return
        mutableState.update { it.copy(pendingUnblock = null) }
    }

    fun confirmUnblock() {
        val target = mutableState.value.pendingUnblock ?: return
        if (mutableState.value.isUnblocking) return
        if (unblockJob?.isActive == true) return

        mutableState.update { it.copy(isUnblocking = true) }
        unblockJob = viewModelScope.launch {
            when (val result = repository.unblock(target.rejectedUserId)) {
                is ApiResult.Success -> {
                    // The row is removed locally by rejectedUserId instead of reloading the list.
                    mutableState.update { currentState ->
                        currentState.copy(
                            items = currentState.items.filterNot { it.rejectedUserId == target.rejectedUserId },
                            pendingUnblock = null,
                            isUnblocking = false,
                        )
                    }
                    eventChannel.send(BlockedUsersEvent.Unblocked)
                }

                is ApiResult.Failure -> {
                    // On failure the dialog closes and the list is left unchanged.
                    mutableState.update {
                        it.copy(
                            pendingUnblock = null,
                            isUnblocking = false,
                        )
                    }
                    eventChannel.send(BlockedUsersEvent.UnblockFailed)
                }
            }
        }
    }

    private fun loadInitial() {
        // Also skipped while an append is running, since both share loadJob.
        if (loadJob?.isActive == true) return
        nextPage = INITIAL_PAGE
        mutableState.update {
            it.copy(
                isInitialLoading = true,
                initialLoadFailed = false,
                appendFailed = false,
            )
        }
        loadJob = viewModelScope.launch {
            // Replaces items entirely with the first page rather than merging.
            when (val result = repository.loadPage(pageNumber = INITIAL_PAGE, pageSize = PAGE_SIZE)) {
                is ApiResult.Success -> {
                    if (result.data.isNotEmpty()) {
                        nextPage = INITIAL_PAGE + 1
                    }
                    mutableState.update {
                        it.copy(
                            items = result.data.map { item -> item.toUiItem() },
                            isInitialLoading = false,
                            initialLoadFailed = false,
                            canAppend = result.data.size >= PAGE_SIZE,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    mutableState.update {
                        it.copy(
                            isInitialLoading = false,
                            initialLoadFailed = true,
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds avatarUrl as the base URL without trailing slashes, a slash, the picture id and the
     * ".jpg!120" suffix; for example base "cdn/" and id "p1" give "cdn/p1.jpg!120".
     */
    private fun BlockedUserDto.toUiItem(): BlockedUserItem {
        // Empty when either the picture id or the base URL is blank.
        val avatarUrl = avatarPicId.ifBlank { null }?.let { picId ->
            avatarBaseUrl.ifBlank { null }?.let { baseUrl ->
                baseUrl.trimEnd('/') + "/" + picId + ".jpg!120"
            }
        }
        return BlockedUserItem(
            rejectedUserId = rejectedUserId,
            userNum = userNum,
            nickname = nickname,
            authInfo = authInfo,
            avatarUrl = avatarUrl.orEmpty(),
        )
    }

    private companion object {
        /**
         * Pages are numbered from 1, and a page shorter than PAGE_SIZE is taken as the last one.
         */
        const val INITIAL_PAGE = 1
        const val PAGE_SIZE = 20
    }
}
