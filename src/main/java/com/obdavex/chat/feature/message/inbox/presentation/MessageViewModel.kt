/*
 * Drives the message inbox screen by folding the repository's flows into one MessageUiState and
 * running paged loads of the main and online conversation lists. These flows are conversations,
 * connection state, presence, config and refresh signals. Each load is kept in a Job field that
 * also stops a second copy from starting, and two in-flight flags plus clearPageLoadingState
 * decide when the loading indicators end. A refresh is a summary request plus, when the IM
 * connection is Ready, a first-page sync; refresh signals that arrive mid-refresh set
 * pendingListRefresh and are replayed after REFRESH_DELAY_MS. Loaded conversations are queued for
 * profile lookup, and pin or delete actions change the state at once, roll back on failure and
 * send a one-shot error event.
 */
package com.obdavex.chat.feature.message.inbox.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.im.model.ImConversationListType
import com.obdavex.chat.feature.message.inbox.data.MessageInboxRepository
import app.config.AppConfigRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import app.chat.im.ChatTarget
import app.chat.im.ConnectionState
import app.chat.im.Conversation
import app.chat.im.ImUserPresenceEvent
import com.obdavex.chat.core.im.model.ImPresenceStatus
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MessageViewModel
@Inject
constructor(
    private val repository: MessageInboxRepository,
    private val appConfigRepository: AppConfigRepository,
) : ViewModel() {
    private val uiMutable = MutableStateFlow(MessageUiState())
    val uiState: StateFlow<MessageUiState> = uiMutable.asStateFlow()
    // Buffered so that trySend from a finished action still queues the error when no collector is
    // active; receiveAsFlow hands each event to a single collector.
    private val eventChannel = Channel<MessageActionError>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()
    // Keyed by conversation id, so queuing the same conversation twice before a batch starts keeps
    // one entry, holding the later object.
    private val pendingProfiles = LinkedHashMap<String, Conversation>()
    private var summaryRefreshJob: Job? = null
    private var syncFirstPageJob: Job? = null
    private var refreshProfileJob: Job? = null
    private var loadMoreJob: Job? = null
    private var loadMoreOnlineJob: Job? = null
    private var onlineConversationsSyncJob: Job? = null
    // Index of the last main-list page loaded: syncFirstPage resets it to 0 and loadMore asks for
    // this value plus one, so after the first page the next request is page 1.
    private var nextConversationPageIndex = 0
    private var nextOnlineConversationPageIndex = 0
    // Both in-flight flags must be false before clearPageLoadingState turns the loading indicators
    // off, so whichever of the summary and the first page finishes last ends the spinner.
    private var summaryRefreshInFlight = false
    private var pageRefreshInFlight = false
    // Set by reload and summary signals and by reconnection; applyPendingRefresh consumes it only
    // when no summary job is active, otherwise the summary job's completion handler retries it
    // later.
    private var pendingListRefresh = false
    // Accumulates forced profile requests until a first-page sync succeeds and consumes it.
    private var needProfileRefresh = false
    private var forceProfileRefreshPending = false
    // Set by refreshConversations and cleared as soon as syncFirstPage starts; the sync job's
    // completion handler retries the first page only while it is still true.
    private var isInitialPageLoad = true
    // Lets a later summary success keep the error the failed first page put in initialError.
    private var firstPageFailed = false
    private companion object {
        const val REFRESH_DELAY_MS = 3_000L
        const val BATCH_DELAY_MS = 50L
        const val PAGE_SIZE = 15
    }
    init {
        // Seeds the service id from whatever config is already present, so the first state carries
        // it before observeAppConfig collects; a null config gives an empty id.
        val serviceId = appConfigRepository.config.value?.customerServiceUserNum.orEmpty()
        uiMutable.update { it.copy(customerServiceUserId = serviceId) }
        observeAppConfig()
        observeConversations()
        observeConversationRefreshRequests()
        observeSummaryRefreshRequests()
        observeFixedEntryReads()
        observePresenceEvents()
        // Watched first, so an IM connection that is already ready syncs the first page at once.
        observeConnectionState()
        // showLoading is false, so this first load shows isInitialLoading only when the list is
        // empty and never the pull-to-refresh indicator.
        refreshConversations(forceProfileRefresh = false, showLoading = false)
    }
    private fun observeAppConfig() {
        viewModelScope.launch {
            appConfigRepository.config.collect { config ->
                val nextId = config?.customerServiceUserNum.orEmpty()
                // Skips the state update when the id is unchanged, such as the repeated value
                // right after the seed in init.
                if (uiMutable.value.customerServiceUserId == nextId) return@collect
                uiMutable.update { it.copy(customerServiceUserId = nextId) }
            }
        }
    }
    private fun observeConnectionState() {
        viewModelScope.launch {
            repository.state.collect { state ->
                val wasConnected = uiState.value.connectionState == ConnectionState.Ready
                uiMutable.update { it.copy(connectionState = state) }
                if (state != ConnectionState.Ready) {
                    // A lost connection means no page sync can finish, so this lets loading end
                    // once the in-flight flags allow it.
                    clearPageLoadingState()
                    return@collect
                }
                if (wasConnected) return@collect
                // Goes through the pending flag so that a summary job already running delays the
                // reload instead of doubling it.
                pendingListRefresh = true
                applyPendingRefresh()
                // The online list has no pending-refresh path of its own, so it is reloaded here
                // when it is the list on screen.
                if (uiState.value.selectedListType == MessageListType.Online) {
                    loadOnlineConversations()
                }
            }
        }
    }
    private fun observeConversationRefreshRequests() {
        viewModelScope.launch {
            // markPendingRefresh does not suspend, so collectLatest still handles every signal in
            // turn.
            repository.reloadSignals.collectLatest { markPendingRefresh() }
        }
    }
    private fun observeConversations() {
        viewModelScope.launch {
            repository.conversations.collect { searchItems ->
                uiMutable.update { it.copy(conversations = searchItems) }
                // Conversations that arrive by message carry no name or avatar until looked up.
                refreshProfiles(searchItems.filter { (it.target as? ChatTarget.C2cTarget)?.userId !in uiState.value.conversationProfiles }, false)
            }
        }
    }
    private fun observeFixedEntryReads() {
        viewModelScope.launch {
            repository.fixedUnreadTargets.collect { target ->
                uiMutable.update { it.copy(fixedReadTarget = target) }
            }
        }
    }
    private fun observePresenceEvents() {
        viewModelScope.launch {
            repository.updates.collect { update ->
                val conversationId =
                    when (update) {
                        is ImUserPresenceEvent -> update.userId
                    }
                // Presence events are matched against profile cards keyed by user id; the update
                // is skipped when the online flag already matches, for example an Online event for
                // a card already marked online.
                val current = uiState.value.conversationProfiles[conversationId]
                if (current?.isOnline == (update.status == ImPresenceStatus.Online)) return@collect
                // Looks the card up again inside update and leaves the state untouched when there
                // is no card, so an event for an unknown user changes nothing.
                uiMutable.update {
                    val nextConversation =
                        it.conversationProfiles[conversationId]?.copy(
                            isOnline = update.status == ImPresenceStatus.Online,
                        ) ?: return@update it
                    it.copy(conversationProfiles = it.conversationProfiles + (conversationId to nextConversation))
                }
            }
        }
    }
    private fun observeSummaryRefreshRequests() {
        viewModelScope.launch {
            repository.refreshRequests
                .debounce(150L)
                .collect { markPendingRefresh() }
        }
    }
    fun resetAndReload() {
        repository.reloadBadges()
        refreshConversations(forceProfileRefresh = true, showLoading = true)
        if (uiState.value.selectedListType == MessageListType.Online) {
            // loadOnlineConversations returns while this job is active, so an in-flight online
            // load is cancelled to let the reload start.
            loadMoreOnlineJob?.cancel()
            loadMoreOnlineJob = null
            loadOnlineConversations()
        }
    }
    fun clearCache() {
        repository.reloadBadges()
    }
    // Builds the list of conversations whose profiles should be looked up. With replaceExisting
    // every current conversation is kept ahead of the new ones; without it only current entries
    // that share an id with appendItems remain. distinctBy keeps the first copy, so the current
    // version wins. Example: current [A, B], append [B', C] gives [B, C] without replacement and
    // [A, B, C] with it.
    private fun mergeConversations(appendItems: List<Conversation>, replaceExisting: Boolean): List<Conversation> {
        val appendIds = appendItems.mapTo(mutableSetOf()) { it.id }
        val retainedItems =
            if (replaceExisting) {
                uiState.value.conversations
            } else {
                uiState.value.conversations.filter { it.id in appendIds }
            }
        return (retainedItems + appendItems).distinctBy { it.id }
    }
    private fun refreshConversations(forceProfileRefresh: Boolean, showLoading: Boolean) {
        // A summary or first-page sync already running makes this call a no-op, including its
        // forced profile request.
        if (summaryRefreshJob?.isActive == true) return
        if (syncFirstPageJob?.isActive == true) return
        loadMoreJob?.cancel()
        loadMoreJob = null
        val hasConversations = uiState.value.hasConversations
        summaryRefreshInFlight = true
        // Without a Ready connection no page sync starts, and a true flag would then keep the
        // loading indicators on.
        pageRefreshInFlight = uiState.value.connectionState == ConnectionState.Ready
        isInitialPageLoad = true
        needProfileRefresh = needProfileRefresh || forceProfileRefresh
        uiMutable.update {
            it.copy(
                isInitialLoading = !hasConversations,
                isRefreshing = hasConversations && showLoading,
                isLoadingMore = false,
                initialError = if (hasConversations) it.initialError else null,
                refreshError = null,
                appendError = null,
            )
        }
        startSummaryRefresh()
        if (uiState.value.connectionState == ConnectionState.Ready) {
            syncFirstPage(loadProfilesImmediately = true)
        }
    }
    // Queues conversations and starts a single loop job that drains the queue batch by batch. A
    // failed batch is dropped, and its conversations are looked up again only when queued anew.
    // Successful cards are merged into conversationProfiles by their id.
    private fun refreshProfiles(conversations: List<Conversation>, forceProfileRefresh: Boolean) {
        conversations.forEach { pendingProfiles[it.id] = it }
        forceProfileRefreshPending = forceProfileRefreshPending || forceProfileRefresh
        if (refreshProfileJob?.isActive == true) return
        if (pendingProfiles.isEmpty()) return
        refreshProfileJob =
            viewModelScope.launch {
                // Conversations queued while a batch is in flight are picked up by the next pass
                while (pendingProfiles.isNotEmpty()) {
                    val batch = pendingProfiles.values.toList()
                    // Read and cleared together with the queue so that a force request made during
                    // a batch applies to the next batch, not to this one.
                    val shouldForce = forceProfileRefreshPending
                    pendingProfiles.clear()
                    forceProfileRefreshPending = false
                    when (val result = repository.refreshConversationProfiles(batch, shouldForce)) {
                        is ApiResult.Success -> {
                            uiMutable.update { it.copy(conversationProfiles = it.conversationProfiles + result.data.associateBy { card -> card.id }) }
                        }

                        is ApiResult.Failure -> Unit
                    }
                }
            }
    }
    // Runs a queued refresh: the summary request and the first-page sync. When a summary job is
    // active the flag stays set and the summary job's completion handler calls this again after
    // REFRESH_DELAY_MS. pageRefreshInFlight is not set here, so loading can end when the summary
    // finishes.
    private fun applyPendingRefresh() {
        if (!pendingListRefresh) return
        if (summaryRefreshJob?.isActive == true) return
        pendingListRefresh = false
        val hasConversations = uiState.value.hasConversations
        summaryRefreshInFlight = true
        uiMutable.update {
            it.copy(
                isInitialLoading = !hasConversations,
                isLoadingMore = false,
                refreshError = null,
            )
        }
        loadMoreJob?.cancel()
        loadMoreJob = null
        startSummaryRefresh()
        // syncFirstPage returns on its own if a sync is running or the connection is not Ready.
        syncFirstPage(loadProfilesImmediately = true)
    }
    private fun markPendingRefresh() {
        pendingListRefresh = true
        applyPendingRefresh()
    }
    fun selectConversation(conversation: Conversation) {
        // Only one-to-one conversations can be chosen for deletion.
        if (conversation.target !is ChatTarget.C2cTarget) return
        uiMutable.update { it.copy(deleteCandidate = conversation) }
    }
    fun clearTransientFlags() {
        uiMutable.update { it.copy(deleteCandidate = null) }
    }
    fun reload() {
        repository.reloadBadges()
        refreshConversations(forceProfileRefresh = true, showLoading = true)
    }
    // Clears the error of the list on screen and retries; loadMore picks the online or main path
    // from the selected list type.
    fun refreshListState() {
        uiMutable.update {
            if (it.selectedListType == MessageListType.Online) {
                it.copy(onlineError = null)
            } else {
                it.copy(appendError = null)
            }
        }
        loadMore()
    }
    fun setListType(listType: MessageListType) {
        if (uiState.value.selectedListType == listType) return
        uiMutable.update { it.copy(selectedListType = listType) }
        // hasLoadedOnline becomes true even after a failed load, so switching tabs never retries
        // on its own; refreshListState does. When not Ready, observeConnectionState loads the list
        // on reconnect.
        if (listType == MessageListType.Online && !uiState.value.hasLoadedOnline && uiState.value.connectionState == ConnectionState.Ready) {
            loadOnlineConversations()
        }
    }
    fun scrollToNextUnread() {
        val state = uiState.value
        val unreadConversations = state.visibleConversations.filter { it.unreadCount > 0 }
        if (unreadConversations.isEmpty()) return
        // Moves to the unread conversation after the current target, wrapping around to the first
        val currentIndex = unreadConversations.indexOfFirst { it.id == state.unreadScrollTargetId }
        // With unread [A, B, C]: target B gives index 1 and moves to C; target C gives (2 + 1) mod
        // 3 = 0 and moves to A; no current target gives -1 and moves to A.
        val next = unreadConversations[(currentIndex + 1).mod(unreadConversations.size)]
        uiMutable.update {
            it.copy(
                unreadScrollTargetId = next.id,
                unreadScrollRequestId = it.unreadScrollRequestId + 1,
            )
        }
    }
    // Replaces summaryRefreshJob without checking it; callers return first when a summary job is
    // active.
    private fun startSummaryRefresh() {
        summaryRefreshJob =
            viewModelScope.launch {
                when (val result = repository.loadInboxSummary()) {
                    is ApiResult.Success -> {
                        // A failed first page keeps its initialError even when the summary
                        // succeeds.
                        uiMutable.update { state -> state.copy(summary = result.data, initialError = if (firstPageFailed) state.initialError else null, refreshError = null) }
                    }

                    is ApiResult.Failure -> {
                        val badgeState = result.error.toBadgeState()
                        uiMutable.update { state ->
                            if (state.hasConversations) {
                                state.copy(refreshError = badgeState)
                            } else {
                                state.copy(initialError = badgeState)
                            }
                        }
                    }
                }
                summaryRefreshInFlight = false
                clearPageLoadingState()
            }.also { refreshJob ->
                refreshJob.invokeOnCompletion {
                    viewModelScope.launch {
                        delay(REFRESH_DELAY_MS)
                        applyPendingRefresh()
                    }
                }
            }
    }
    // Loads page 0 of the main list and restarts paging from it. loadProfilesImmediately is true
    // for refresh-driven calls, which own pageRefreshInFlight and release it here. The completion
    // handler's retry passes false and leaves the flag as it is.
    private fun syncFirstPage(loadProfilesImmediately: Boolean) {
        if (syncFirstPageJob?.isActive == true) return
        if (uiState.value.connectionState != ConnectionState.Ready) return
        isInitialPageLoad = false
        syncFirstPageJob =
            viewModelScope.launch {
                when (val result = repository.syncConversations(page = 0, pageSize = PAGE_SIZE)) {
                    is ApiResult.Success -> {
                        val items = result.data
                        nextConversationPageIndex = 0
                        firstPageFailed = false
                        uiMutable.update {
                            it.applyConversationPage(items.items)
                                .copy(
                                    hasMore = items.hasMore,
                                    initialError = null,
                                    appendError = null,
                                )
                        }
                        // A forced refresh passes replaceExisting, so the whole current list has
                        // its profiles looked up again, not just this page.
                        val forceProfileRefresh = needProfileRefresh
                        refreshProfiles(mergeConversations(items.items, forceProfileRefresh), forceProfileRefresh)
                        // Cleared only after a successful page, so a failed sync keeps the force
                        // request for the next one.
                        needProfileRefresh = false
                    }

                    is ApiResult.Failure -> {
                        uiMutable.update {
                            when {
                                it.hasConversations -> it.copy(refreshError = result.error.toBadgeState(true))
                                // With an empty list the page failure sets the error; a later
                                // summary success keeps it.
                                else -> it.copy(initialError = result.error.toBadgeState(true))
                            }
                        }
                        firstPageFailed = true
                    }
                }
                if (loadProfilesImmediately) {
                    pageRefreshInFlight = false
                }
                clearPageLoadingState()
            }.also { refreshJob ->
                refreshJob.invokeOnCompletion {
                    viewModelScope.launch {
                        // Checked before the delay: the retry happens only when a
                        // refreshConversations call set the flag again after this sync began
                        // without starting a sync itself.
                        if (isInitialPageLoad) {
                            delay(REFRESH_DELAY_MS)
                            syncFirstPage(loadProfilesImmediately = false)
                        }
                    }
                }
            }
    }
    fun loadMore() {
        val state = uiState.value
        if (state.selectedListType == MessageListType.Online) {
            loadMoreOnline()
            return
        }
        // A summary or first-page job in flight blocks paging, since they reset the page index and
        // the list.
        if (loadMoreJob?.isActive == true) return
        if (summaryRefreshJob?.isActive == true) return
        if (syncFirstPageJob?.isActive == true) return
        if (state.isInitialLoading || state.isRefreshing || state.isLoadingMore || !state.hasMore || state.connectionState != ConnectionState.Ready) return
        uiMutable.update { it.copy(isLoadingMore = true, appendError = null) }
        loadMoreJob =
            viewModelScope.launch {
                val nextPage = nextConversationPageIndex + 1
                when (val result = repository.syncConversations(page = nextPage, pageSize = PAGE_SIZE)) {
                    is ApiResult.Success -> {
                        val items = result.data
                        nextConversationPageIndex += 1
                        uiMutable.update {
                            it.applyConversationPage(items.items)
                                .copy(
                                    isLoadingMore = false,
                                    hasMore = items.hasMore,
                                    appendError = null,
                                )
                        }
                        // replaceExisting is false, so only new-page entries that are already in
                        // the list are queued for lookup.
                        refreshProfiles(mergeConversations(items.items, false), false)
                    }

                    is ApiResult.Failure -> {
                        uiMutable.update {
                            it.copy(isLoadingMore = false, appendError = result.error.toBadgeState(true))
                        }
                    }
                }
            }
    }
    // Loads page 0 of the online list and replaces it. It shares loadMoreOnlineJob with
    // loadMoreOnline, so a first load and a next-page load never overlap.
    private fun loadOnlineConversations() {
        if (loadMoreOnlineJob?.isActive == true) return
        if (uiState.value.connectionState != ConnectionState.Ready) return
        uiMutable.update { it.copy(isOnlineLoading = true, onlineError = null) }
        loadMoreOnlineJob =
            viewModelScope.launch {
                when (
                    val result =
                        repository.syncConversations(
                            page = 0,
                            pageSize = PAGE_SIZE,
                            listType = ImConversationListType.Online,
                        )
                ) {
                    is ApiResult.Success -> {
                        val conversations = result.data
                        nextOnlineConversationPageIndex = 0
                        uiMutable.update {
                            it.copy(
                                onlineConversations = conversations.items,
                                isOnlineLoading = false,
                                hasLoadedOnline = true,
                                onlineHasMore = conversations.hasMore,
                                onlineError = null,
                            )
                        }
                        refreshProfiles(conversations.items, forceProfileRefresh = false)
                    }

                    is ApiResult.Failure -> {
                        uiMutable.update {
                            it.copy(
                                isOnlineLoading = false,
                                hasLoadedOnline = true,
                                onlineError = result.error.toBadgeState(true),
                            )
                        }
                    }
                }
            }
    }
    private fun loadMoreOnline() {
        val state = uiState.value
        if (loadMoreOnlineJob?.isActive == true) return
        if (state.isOnlineLoading || state.isOnlineLoadingMore || !state.onlineHasMore || state.connectionState != ConnectionState.Ready) return
        uiMutable.update {
            it.copy(isOnlineLoadingMore = true, onlineError = null)
        }
        loadMoreOnlineJob =
            viewModelScope.launch {
                val nextPage = nextOnlineConversationPageIndex + 1
                when (
                    val result =
                        repository.syncConversations(
                            page = nextPage,
                            pageSize = PAGE_SIZE,
                            listType = ImConversationListType.Online,
                        )
                ) {
                    is ApiResult.Success -> {
                        val items = result.data
                        nextOnlineConversationPageIndex += 1
                        uiMutable.update {
                            it.copy(
                                onlineConversations = (it.onlineConversations + items.items).distinctBy { conversation -> conversation.id },
                                isOnlineLoadingMore = false,
                                onlineHasMore = items.hasMore,
                                onlineError = null,
                            )
                        }
                        refreshProfiles(items.items, forceProfileRefresh = false)
                    }

                    is ApiResult.Failure -> {
                        uiMutable.update {
                            it.copy(isOnlineLoadingMore = false, onlineError = result.error.toBadgeState(true))
                        }
                    }
                }
            }
    }
    fun togglePinned(conversation: Conversation) {
        // Only one-to-one conversations can be pinned, and a conversation with an action in
        // progress is ignored so taps cannot pile up.
        val target = conversation.target as? ChatTarget.C2cTarget ?: return
        if (conversation.id in uiState.value.actionConversationIds) return
        val nextPinned = !conversation.isPinned
        uiMutable.update {
            it.copy(
                pinnedOverrides = it.pinnedOverrides + (conversation.id to nextPinned),
                actionConversationIds = it.actionConversationIds + conversation.id,
            )
        }
        viewModelScope.launch {
            when (repository.setConversationPinned(target, nextPinned)) {
                is ApiResult.Success -> {
                    uiMutable.update {
                        it.copy(actionConversationIds = it.actionConversationIds - conversation.id)
                    }
                }

                is ApiResult.Failure -> {
                    uiMutable.update {
                        it.copy(
                            pinnedOverrides = it.pinnedOverrides - conversation.id,
                            actionConversationIds = it.actionConversationIds - conversation.id,
                        )
                    }
                    // trySend does not suspend; with the buffered channel the event is queued for
                    // the next collector.
                    eventChannel.trySend(MessageActionError.PinFailed.INSTANCE)
                }
            }
        }
    }
    fun confirmDelete() {
        val candidate = uiState.value.deleteCandidate ?: return
        val target = candidate.target as? ChatTarget.C2cTarget ?: return
        if (candidate.id in uiState.value.actionConversationIds) return
        // The conversation is hidden at once; on failure it is only unhidden, so it reappears
        // unchanged.
        uiMutable.update {
            it.copy(
                hiddenConversationIds = it.hiddenConversationIds + candidate.id,
                actionConversationIds = it.actionConversationIds + candidate.id,
                deleteCandidate = null,
            )
        }
        viewModelScope.launch {
            when (repository.deleteConversation(target)) {
                is ApiResult.Success -> {
                    // The store no longer holds the conversation, so the next message brings it back.
                    uiMutable.update {
                        it.copy(
                            conversations = it.conversations.filterNot { conversation -> conversation.id == candidate.id },
                            hiddenConversationIds = it.hiddenConversationIds - candidate.id,
                            actionConversationIds = it.actionConversationIds - candidate.id,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    uiMutable.update {
                        it.copy(
                            hiddenConversationIds = it.hiddenConversationIds - candidate.id,
                            actionConversationIds = it.actionConversationIds - candidate.id,
                        )
                    }
                    eventChannel.trySend(MessageActionError.DeleteFailed.INSTANCE)
                }
            }
        }
    }
    // Turns the indicators off only after both the summary and the first page have finished, so
    // whichever finishes first leaves the spinner on.
    private fun clearPageLoadingState() {
        if (summaryRefreshInFlight || pageRefreshInFlight) return
        uiMutable.update { it.copy(isInitialLoading = false, isRefreshing = false) }
    }
}
