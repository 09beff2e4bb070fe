/*
 * Keeps one InteractiveTabState per tab in a map and changes it only through updateTab, so each
 * tab keeps its own pages and flags while the user switches tabs. load fetches page 1 and replaces
 * the tab's whole state; loadNext requests the page after the stored one and appends it. A follow
 * request keeps its message id in followActionIds while it runs. A failed follow leaves the tabs
 * unchanged and is reported once on eventFlow.
 */
package com.obdavex.chat.feature.message.interactive.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessage
import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageTab
import com.obdavex.chat.feature.message.interactive.data.InteractiveMessagesRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** One-off notices of the interactive list. */
sealed interface InteractiveMessagesEvent {
    data object FollowFailed : InteractiveMessagesEvent
}

/**
 * Likes, comments and follows by tab. The unread counts are read once, before everything is
 * marked read; each tab loads its first page when first shown and pages on from there.
 */
@HiltViewModel
class InteractiveMessagesViewModel @Inject constructor(
    private val repository: InteractiveMessagesRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(InteractiveMessagesUiState())
    val uiState: StateFlow<InteractiveMessagesUiState> = mutableState.asStateFlow()

    /**
     * With one spare buffer slot, tryEmit returns without suspending. Because this SharedFlow has
     * no replay, an event emitted while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<InteractiveMessagesEvent>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<InteractiveMessagesEvent> = events.asSharedFlow()

    init {
        // This coroutine and the first load below run independently. markAllRead runs whether or
        // not the counts arrived, and its result is ignored.
        viewModelScope.launch {
            val counts = repository.loadUnreadCounts()
            if (counts is ApiResult.Success) mutableState.update { it.copy(unreadCounts = counts.data) }
            repository.markAllRead()
        }
        // Only All loads at start; every other tab loads the first time it is selected.
        load(InteractiveMessageTab.All, refresh = false)
    }

    fun selectTab(tab: InteractiveMessageTab) {
        mutableState.update { it.copy(selectedTab = tab) }
        val tabState = mutableState.value.tabs.getValue(tab)
        // page stays 0 until a first page succeeds, so selecting a tab whose first load failed
        // asks again, and the isLoading check keeps a second first-page request from starting.
        // getValue throws unless the state holds an entry for every tab.
        if (tabState.page == 0 && !tabState.isLoading) load(tab, refresh = false)
    }

    /**
     * On success, a refresh keeps only the new page 1, so pages appended earlier are dropped.
     */
    fun refresh() = load(mutableState.value.selectedTab, refresh = true)

    fun loadMore() {
        val tab = mutableState.value.selectedTab
        val tabState = mutableState.value.tabs.getValue(tab)
        // Nothing to add while loading, after a failed page (retryLoadMore asks again) or at the end.
        if (tabState.isLoading || tabState.isRefreshing || tabState.isLoadingMore || !tabState.hasMore || tabState.appendFailed) return
        loadNext(tab)
    }

    fun retryLoadMore() {
        val tab = mutableState.value.selectedTab
        // appendFailed has to be cleared first, because loadMore returns early while it is set.
        updateTab(tab) { it.copy(appendFailed = false) }
        loadMore()
    }

    /** Follows the message's user back; on success no row of that user offers it any more. */
    fun toggleFollow(message: InteractiveMessage) {
        // A second tap on the same message while its request runs does nothing. Other rows of the
        // same user have different ids and are not blocked.
        if (message.id in mutableState.value.followActionIds) return
        mutableState.update { it.copy(followActionIds = it.followActionIds + message.id) }
        viewModelScope.launch {
            val result = repository.setFollowing(message.userIdValue, follow = true)
            mutableState.update { state ->
                val tabs = if (result is ApiResult.Success) {
                    // On success, every row from this user loses its follow button, in every tab,
                    // not only the row that was tapped.
                    state.tabs.mapValues { (_, tabState) ->
                        tabState.copy(
                            messages = tabState.messages.map {
                                if (it.userIdValue == message.userIdValue) it.copy(showFollowButton = false) else it
                            },
                        )
                    }
                } else {
                    state.tabs
                }
                // The id is released on success and failure alike, so after a failure the button
                // can be tapped again.
                state.copy(tabs = tabs, followActionIds = state.followActionIds - message.id)
            }
            if (result is ApiResult.Failure) events.tryEmit(InteractiveMessagesEvent.FollowFailed)
        }
    }

    private fun load(tab: InteractiveMessageTab, refresh: Boolean) {
        updateTab(tab) { if (refresh) it.copy(isRefreshing = true) else it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = repository.loadPage(tab, page = 1, pageSize = PAGE_SIZE)) {
                is ApiResult.Success -> updateTab(tab) {
                    // Success builds a fresh state from page 1 alone, dropping earlier pages;
                    // every flag not passed here takes the constructor's default.
                    InteractiveTabState(messages = result.data.messages, hasMore = result.data.hasMore, page = 1)
                }
                is ApiResult.Failure -> updateTab(tab) { it.copy(isLoading = false, isRefreshing = false) }
            }
        }
    }

    private fun loadNext(tab: InteractiveMessageTab) {
        // The page number is read before the request starts. With page 2 stored, this asks for
        // page 3 and stores 3 only on success, so a failed page is retried with the same number.
        val nextPage = mutableState.value.tabs.getValue(tab).page + 1
        updateTab(tab) { it.copy(isLoadingMore = true) }
        viewModelScope.launch {
            when (val result = repository.loadPage(tab, page = nextPage, pageSize = PAGE_SIZE)) {
                is ApiResult.Success -> updateTab(tab) {
                    it.copy(
                        messages = it.messages + result.data.messages,
                        hasMore = result.data.hasMore,
                        page = nextPage,
                        isLoadingMore = false,
                    )
                }
                is ApiResult.Failure -> updateTab(tab) { it.copy(isLoadingMore = false, appendFailed = true) }
            }
        }
    }

    private fun updateTab(tab: InteractiveMessageTab, transform: (InteractiveTabState) -> InteractiveTabState) {
        // transform runs inside update, which may run it again if another write lands first, so it
        // must only compute a new state from its input.
        mutableState.update { it.copy(tabs = it.tabs + (tab to transform(it.tabs.getValue(tab)))) }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
