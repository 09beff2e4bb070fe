/*
 * Drives a topic screen with a paged list of posts. updateTitle, refresh and retryInitial go
 * through loadFirstPage, which fetches the topic by title and then its first page of posts, and
 * loadMore appends later pages. Every result is written into one state snapshot exposed as a
 * StateFlow. A single loadJob keeps loads from overlapping, and the page counter is shared by
 * first-page and append loads. applyUpdates patches or drops posts already shown without fetching
 * anything.
 */
package com.obdavex.chat.feature.pulse.presentation.topic

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pulse.PulsePostUpdate
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.pulse.data.PulseTopicRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PulseTopicViewModel @Inject constructor(
    private val repository: PulseTopicRepository,
) : ViewModel() {
    private val mutableState = MutableStateFlow(PulseTopicUiState())
    val state: StateFlow<PulseTopicUiState> = mutableState.asStateFlow()

    /**
     * Trimmed, non-empty topic title; loadFirstPage does nothing while it is still blank.
     */
    private var title = ""
    /**
     * Next page to request, advanced only when a page returns items: with 10 then 4 items it goes
     * 1, 2, 3, and an empty page leaves it unchanged.
     */
    private var page = INITIAL_PAGE
    /**
     * The running first-page or append load; loadMore won't start while it is active, and
     * loadFirstPage cancels it first.
     */
    private var loadJob: Job? = null

    /**
     * Blank titles and a repeat of the current one are ignored, so " News " after "News" triggers
     * nothing; an accepted title clears state before loading.
     */
    fun updateTitle(newTitle: String) {
        val normalized = newTitle.trim()
        if (normalized.isNotEmpty() && title != normalized) {
            title = normalized
            loadFirstPage(reset = false)
        }
    }

    fun refresh() = loadFirstPage(reset = true)

    fun loadMore() {
        // Appending needs a loaded topic because its titleKey addresses the posts.
        val topic = mutableState.value.topic ?: return
        if (loadJob?.isActive == true) return
        val current = mutableState.value
        // An appendError blocks appends until retryAppend clears it; canAppend false means the
        // last page was short.
        if (current.isAppending || !current.canAppend || current.appendError != null) return

        mutableState.update { it.copy(isAppending = true) }
        loadJob = viewModelScope.launch {
            when (val result = repository.loadPosts(topic.titleKey, page)) {
                is ApiResult.Success -> {
                    val pageData = result.data
                    if (pageData.returnedCount > 0) page++
                    loadJob = null
                    // distinctBy keeps the first occurrence, so a post already shown wins over a
                    // duplicate from the new page.
                    mutableState.update {
                        it.copy(
                            posts = (it.posts + pageData.items)
                                .distinctBy { post -> post.postId },
                            isAppending = false,
                            appendError = null,
                            canAppend = pageData.returnedCount >= PAGE_SIZE,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    loadJob = null
                    mutableState.update {
                        it.copy(
                            isAppending = false,
                            appendError = result.error.toPulseError(),
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs only after a failed first load, and since reset is false it clears the whole state
     * before retrying.
     */
    fun retryInitial() {
        if (mutableState.value.initialError != null) loadFirstPage(reset = false)
    }

    /**
     * Clearing appendError first lets loadMore pass its guard; its other checks still apply, so it
     * may do nothing.
     */
    fun retryAppend() {
        if (mutableState.value.appendError == null) return
        mutableState.update { it.copy(appendError = null) }
        loadMore()
    }

    /**
     * Matches updates to shown posts by postId: a removal flag drops the post, otherwise its like
     * count, comment count and liked flag are replaced; unmatched posts and updates are left
     * alone.
     */
    fun applyUpdates(updates: List<PulsePostUpdate>) {
        if (updates.isEmpty()) return
        // If a batch repeats a postId, associateBy keeps the last update.
        val byPostId = updates.associateBy(PulsePostUpdate::postId)
        mutableState.update { state ->
            state.copy(
                posts = state.posts.mapNotNull { post ->
                    val update = byPostId[post.postId] ?: return@mapNotNull post
                    if (update.isRemoved) {
                        null
                    } else {
                        post.copy(
                            likeCount = update.likeCount,
                            commentCount = update.commentCount,
                            isLiked = update.isLiked,
                        )
                    }
                },
            )
        }
    }

    /**
     * Unless this is a refresh with posts shown, state is replaced by a fresh PulseTopicUiState;
     * the topic loads first and its titleKey fetches the posts.
     */
    fun loadFirstPage(reset: Boolean) {
        if (title.isBlank()) return
        // Any in-flight load, an append included, is cancelled before page is reset.
        loadJob?.cancel()
        // Saved so a failed refresh that keeps its posts restores the page they correspond to,
        // letting loadMore continue from there.
        val previousPage = page
        page = INITIAL_PAGE
        // A refresh with posts already shown keeps them and reports no errors over them.
        val preserve = reset && mutableState.value.posts.isNotEmpty()
        if (preserve) {
            mutableState.update { it.copy(isAppending = false, appendError = null) }
        } else {
            mutableState.value = PulseTopicUiState()
        }
        loadJob = viewModelScope.launch {
            val topicResult = repository.loadTopic(title)
            when (topicResult) {
                is ApiResult.Success ->
                    if (!preserve) mutableState.update { it.copy(topic = topicResult.data) }

                is ApiResult.Failure -> {
                    loadJob = null
                    if (preserve) page = previousPage
                    if (!preserve) {
                        mutableState.update {
                            it.copy(
                                isInitialLoading = false,
                                initialError = topicResult.error.toPulseError(),
                            )
                        }
                    }
                    return@launch
                }
            }
            val topic = topicResult.data
            when (val firstPage = repository.loadPosts(topic.titleKey, page)) {
                is ApiResult.Success -> {
                    if (firstPage.data.returnedCount > 0) page++
                    loadJob = null
                    mutableState.update {
                        // A full page of 10 items means more may exist; a shorter page sets
                        // canAppend to false and stops loadMore.
                        it.copy(
                            topic = topic,
                            posts = firstPage.data.items,
                            isInitialLoading = false,
                            initialError = null,
                            isAppending = false,
                            appendError = null,
                            canAppend = firstPage.data.returnedCount >= PAGE_SIZE,
                        )
                    }
                }

                is ApiResult.Failure -> {
                    loadJob = null
                    if (preserve) page = previousPage
                    if (!preserve) {
                        mutableState.update {
                            it.copy(
                                isInitialLoading = false,
                                initialError = firstPage.error.toPulseError(),
                            )
                        }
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
