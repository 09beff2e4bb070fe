/*
 * Keeps the message search screen state, which holds conversations streamed from the repository,
 * the query text and remote user matches fetched after a debounce. Each query edit cancels the
 * pending search, and a late result is applied only if it still matches the state's trimmed query.
 * Starting a remote chat either navigates at once or first asks the repository for permission.
 * Every outcome is sent as one navigation event through a buffered channel.
 */
package com.obdavex.chat.feature.message.search.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.messagesearch.LoveChatPermission
import app.messagesearch.MessageSearchUser
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.search.data.MessageSearchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MessageSearchViewModel @Inject constructor(
    private val repository: MessageSearchRepository
) : ViewModel() {
    private val state = MutableStateFlow(MessageSearchUiState())
    val uiState = state.asStateFlow()
    /**
     * receiveAsFlow hands each event to exactly one collector, so a navigation event is consumed
     * once rather than replayed.
     */
    private val events = Channel<SearchNavigation>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()
    private var searchJob: Job? = null
    private var remoteChatJob: Job? = null

    init {
        viewModelScope.launch {
            repository.observeConversations().collect { conversations ->
                state.update { it.copy(conversations = conversations) }
            }
        }
    }

    fun updateQuery(value: String) {
        // Capping happens before trimming, so a 35-character paste keeps its first 30 characters,
        // and the untrimmed text is what gets stored as query.
        val bounded = value.take(MAX_QUERY_LENGTH)
        val trimmed = bounded.trim()
        // Cancelling here means only the latest input can reach the repository.
        searchJob?.cancel()
        if (trimmed.isEmpty()) {
            state.update { it.copy(query = bounded, remoteUsers = emptyList(), isRemoteLoading = false) }
            return
        }

        // Old matches are cleared and loading is shown immediately, before the debounce delay
        // runs.
        state.update { it.copy(query = bounded, remoteUsers = emptyList(), isRemoteLoading = true) }
        searchJob = viewModelScope.launch {
            // If another edit arrives within 500 ms, this job is cancelled while suspended here,
            // so only the last keystroke triggers a search.
            delay(DEBOUNCE_MILLIS)
            when (val result = repository.searchUsers(trimmed)) {
                is ApiResult.Success -> state.update { current ->
                    if (current.trimmedQuery == trimmed) {
                        current.copy(remoteUsers = result.data, isRemoteLoading = false)
                    } else {
                        current
                    }
                }

                is ApiResult.Failure -> state.update { current ->
                    if (current.trimmedQuery == trimmed) {
                        // A failure only clears the matches and stops loading; no error is put
                        // into the state.
                        current.copy(remoteUsers = emptyList(), isRemoteLoading = false)
                    } else {
                        current
                    }
                }
            }
        }
    }

    /**
     * An empty string takes the early-return path, which cancels any search and clears the
     * matches.
     */
    fun clearQuery() = updateQuery("")

    fun startRemoteChat(user: MessageSearchUser) {
        // Blank ids and taps made while a request is still active are ignored, so one tap produces
        // at most one request.
        if (user.userId.isBlank() || remoteChatJob?.isActive == true) return
        if (user.isChatVisible) {
            // trySend needs no coroutine and returns at once without suspending.
            events.trySend(SearchNavigation.OpenChat(user.userId))
            return
        }
        remoteChatJob = viewModelScope.launch {
            when (val result = repository.requestLoveChat(user.userId)) {
                is ApiResult.Success -> when (val permission = result.data) {
                    LoveChatPermission.Granted -> events.send(SearchNavigation.OpenChat(user.userId))
                    is LoveChatPermission.Required -> events.send(
                        permission.requirement.mapRequirementToGate(user.userId)
                    )
                }

                is ApiResult.Failure -> events.send(SearchNavigation.ChatUnavailable)
            }
        }
    }

    private companion object {
        const val MAX_QUERY_LENGTH = 30
        const val DEBOUNCE_MILLIS = 500L
    }
}
