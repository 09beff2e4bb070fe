/*
 * Holds the UI state for two paged post feeds and a list of followed lives, loads them through the
 * repository and publishes everything as one state flow. Each feed keeps its next page number,
 * whether its first load has started, and one job; loadInitial, refresh and loadMore skip while
 * that job is active, so a feed has at most one request in flight. Successful pages go through
 * applyFirstPage, applyRefreshPage or applyMorePage, which fold posts into the feed and drop
 * duplicates by postId. Recommended and followed lives load on creation, and Following loads when
 * its tab is first selected.
 */
package com.obdavex.chat.feature.pulse.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pulse.PulseFeedPage
import app.pulse.PulsePostUpdate
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.pulse.data.PulseRepository
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PulseViewModel @Inject constructor(
  private val repository: PulseRepository,
) : ViewModel() {
  private val mutableState = MutableStateFlow(PulseUiState())
  val uiState: StateFlow<PulseUiState> = mutableState.asStateFlow()

  /**
   * Next page to request for each feed. It advances only when a response returns at least one
   * post, so an empty page is requested again next time.
   */
  private val pageByFeed = mutableMapOf(
    PulseFeedType.Recommended to INITIAL_PAGE,
    PulseFeedType.Following to INITIAL_PAGE,
  )
  /**
   * Feeds whose first load has started. An entry stays even if that load fails, so only
   * retryInitial or retryFeed load such a feed again.
   */
  private val loadedFeeds = mutableSetOf<PulseFeedType>()
  private val feedJobs = mutableMapOf<PulseFeedType, Job>()
  private var followedLivesJob: Job? = null

  init {
    loadInitial(PulseFeedType.Recommended)
    loadFollowedLives()
  }

  fun selectTab(type: PulseFeedType) {
    if (mutableState.value.selectedTab != type) {
      mutableState.update { it.copy(selectedTab = type) }
    }
    ensureFeedLoaded(type)
  }

  /**
   * The running job is cancelled first so the active-job guard in loadInitial does not skip the
   * new request. Existing posts stay until the new first page replaces them.
   */
  fun retryFeed() {
    val type = mutableState.value.selectedTab
    feedJobs[type]?.cancel()
    pageByFeed[type] = INITIAL_PAGE
    loadedFeeds.remove(type)
    loadInitial(type)
  }

  fun retryInitial() {
    val type = mutableState.value.selectedTab
    val feed = mutableState.value.getFeed(type)
    // Acts only when the feed has no posts and its initial load failed.
    if (feed.items.isEmpty() && feed.initialError != null) {
      loadInitial(type)
    }
  }

  fun retryAppend() {
    val feed = mutableState.value.selectedFeed
    if (feed.items.isNotEmpty() && feed.appendError != null) loadMore()
  }

  fun retryRefresh() {
    if (mutableState.value.selectedFeed.refreshError != null) refresh()
  }

  fun retryFollowedLives() {
    if (mutableState.value.followedLivesError != null) loadFollowedLives()
  }

  fun applyLiveUpdates(updates: List<PulsePostUpdate>) {
    if (updates.isEmpty()) return
    // associateBy keeps the last update for a postId. Every feed is patched, so a post shown in
    // both feeds gets the same counts in both. Removed posts are dropped, and posts without an
    // update are kept unchanged.
    val byPostId = updates.associateBy { it.postId }
    PulseFeedType.entries.forEach { type ->
      mutableState.updateFeed(type) { feed ->
        feed.copy(
          items = feed.items.mapNotNull { post ->
            val update = byPostId[post.postId] ?: return@mapNotNull post
            if (update.isRemoved) null
            else post.copy(
              likeCount = update.likeCount,
              commentCount = update.commentCount,
              isLiked = update.isLiked,
            )
          },
        )
      }
    }
  }

  fun refresh() {
    val type = mutableState.value.selectedTab
    val currentFeed = mutableState.value.getFeed(type)
    // A refresh is ignored while an initial load, append or earlier refresh for this feed is
    // running.
    if (feedJobs[type]?.isActive == true) return
    mutableState.updateFeed(type) { it.copy(isRefreshing = true, refreshError = null) }

    // Without loaded posts a refresh starts over from the first page.
    val boundary = currentFeed.items.lastOrNull()
    // With posts loaded, the last post is sent as the boundary with the stored next page. The
    // response is prepended, and neither the page number nor canAppend changes.
    val page = if (boundary == null) INITIAL_PAGE else pageByFeed.getValue(type)

    feedJobs[type] = viewModelScope.launch {
      when (val result = repository.loadFeed(type, page, PAGE_SIZE, boundary)) {
        is ApiResult.Success -> {
          if (boundary == null) applyFirstPage(type, page, result.data)
          else applyRefreshPage(type, result.data)
        }
        is ApiResult.Failure -> mutableState.updateFeed(type) {
          it.copy(isRefreshing = false, refreshError = result.error.toPulseError())
        }
      }
    }
    // A Following refresh also reloads followed lives, unless that request is already running.
    if (type == PulseFeedType.Following) loadFollowedLives()
  }

  fun loadMore() {
    val type = mutableState.value.selectedTab
    val currentFeed = mutableState.value.getFeed(type)
    // Appending needs loaded posts and an open page range, and must not overlap a refresh.
    if (currentFeed.items.isEmpty() || !currentFeed.canAppend || currentFeed.isRefreshing) return
    if (feedJobs[type]?.isActive == true) return

    val page = pageByFeed.getValue(type)
    mutableState.updateFeed(type) { it.copy(isAppending = true, appendError = null) }
    feedJobs[type] = viewModelScope.launch {
      when (val result = repository.loadFeed(type, page, PAGE_SIZE)) {
        is ApiResult.Success -> applyMorePage(type, page, result.data)
        is ApiResult.Failure -> mutableState.updateFeed(type) {
          it.copy(isAppending = false, appendError = result.error.toPulseError())
        }
      }
    }
  }

  fun ensureFeedLoaded(type: PulseFeedType) {
    if (type !in loadedFeeds) loadInitial(type)
  }

  private fun loadInitial(type: PulseFeedType) {
    if (feedJobs[type]?.isActive == true) return
    // The feed is marked before the request, so selecting the tab again does not start another
    // load, even after a failure.
    loadedFeeds += type
    val page = pageByFeed.getValue(type)
    mutableState.updateFeed(type) {
      it.copy(isInitialLoading = true, initialError = null, refreshError = null, appendError = null)
    }
    feedJobs[type] = viewModelScope.launch {
      when (val result = repository.loadFeed(type, page, PAGE_SIZE)) {
        is ApiResult.Success -> applyFirstPage(type, page, result.data)
        is ApiResult.Failure -> mutableState.updateFeed(type) {
          // The initial load counts as completed on failure too, as it does on success.
          it.copy(
            isInitialLoading = false,
            hasCompletedInitialLoad = true,
            initialError = result.error.toPulseError(),
          )
        }
      }
    }
  }

  private fun loadFollowedLives() {
    if (followedLivesJob?.isActive == true) return
    mutableState.update { it.copy(isLoadingFollowedLives = true, followedLivesError = null) }
    followedLivesJob = viewModelScope.launch {
      when (val result = repository.loadFollowedLives()) {
        is ApiResult.Success -> mutableState.update {
          it.copy(
            isLoadingFollowedLives = false,
            followedLives = result.data,
            followedLivesError = null,
          )
        }
        is ApiResult.Failure -> mutableState.update {
          it.copy(isLoadingFollowedLives = false, followedLivesError = result.error.toPulseError())
        }
      }
    }
  }

  private fun applyFirstPage(type: PulseFeedType, page: Int, response: PulseFeedPage) {
    // With PAGE_SIZE 10, if page 1 returns 10 posts, the next page is 2 and canAppend is true. If
    // it returns 7, the next page is 2 but canAppend is false. If it returns 0, the next page
    // stays 1.
    if (response.returnedCount > 0) pageByFeed[type] = page + 1
    mutableState.updateFeed(type) { feed ->
      feed.copy(
        isInitialLoading = false,
        hasCompletedInitialLoad = true,
        isRefreshing = false,
        initialError = null,
        refreshError = null,
        appendError = null,
        canAppend = response.returnedCount >= PAGE_SIZE,
        items = response.items.distinctBy { it.postId },
      )
    }
  }

  private fun applyRefreshPage(type: PulseFeedType, response: PulseFeedPage) {
    mutableState.updateFeed(type) { feed ->
      feed.copy(
        isRefreshing = false,
        refreshError = null,
        items = (response.items + feed.items).distinctBy { it.postId },
      )
    }
  }

  private fun applyMorePage(type: PulseFeedType, page: Int, response: PulseFeedPage) {
    if (response.returnedCount > 0) pageByFeed[type] = page + 1
    mutableState.updateFeed(type) { feed ->
      feed.copy(
        isAppending = false,
        appendError = null,
        canAppend = response.returnedCount >= PAGE_SIZE,
        items = (feed.items + response.items).distinctBy { it.postId },
      )
    }
  }

  private companion object {
    const val INITIAL_PAGE = 1
    /**
     * A page returning fewer posts than this ends appending for that feed.
     */
    const val PAGE_SIZE = 10
  }
}
