/*
 * Holds the state of a user profile screen and carries out its loads and actions. All screen state
 * lives in one MutableStateFlow that is exposed read-only, and one-shot navigation and error
 * notices go through a buffered channel. initialize must run first with a non-blank id, because
 * the profile loads are skipped until it does. Most operations keep their running Job and return
 * early while it is active, so repeated taps do not overlap. The Published and Liked tabs are
 * paged separately: loadInitialPosts fetches page 1, loadMore appends the page stored in tabPages,
 * and the result handlers advance that counter.
 */
package com.obdavex.chat.feature.profile.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.session.SessionRepository
import com.obdavex.chat.core.session.SessionState
import com.obdavex.chat.feature.profile.data.ProfileRepository
import app.profile.ProfileLoveChatAccess
import com.obdavex.chat.feature.profile.model.ProfileLoveChatRequirement
import app.profile.ProfilePostPage
import com.obdavex.chat.feature.profile.model.ProfileTab
import app.pulse.PulsePostUpdate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * State changes only in this class, either directly or from coroutines launched in viewModelScope,
 * and those coroutines are cancelled when the ViewModel is cleared.
 */
@HiltViewModel
class ProfileViewModel @Inject constructor(
    /** Data access for profiles, tab pages, follow, block and Love Chat requests. */
    private val repository: ProfileRepository,
    /** Session identity used to decide whether the target is the current user. */
    private val sessionRepository: SessionRepository,
) : ViewModel() {
    /** Private profile state. */
    private val mutableState = MutableStateFlow(ProfileUiState())
    /**
     * The UI collects this read-only view, and every change here goes through update, which
     * applies its lambda atomically to the latest value.
     */
    val uiState: StateFlow<ProfileUiState> = mutableState.asStateFlow()
    /** One-shot UI events. */
    private val eventChannel = Channel<ProfileEvent>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to only one collector, and events sent while no collector is
     * active wait in the buffer.
     */
    val eventFlow: Flow<ProfileEvent> = eventChannel.receiveAsFlow()
    /** Set once the first non-blank user id has been accepted. */
    private var initialized = false
    /** Set by the first call to [reloadProfileIfPending]; later calls reload the profile. */
    private var refreshPending = false
    /**
     * A call to loadProfile that arrives while this job is active is dropped, not queued.
     */
    private var loadProfileJob: Job? = null
    private var toggleFollowJob: Job? = null
    private var confirmBlockJob: Job? = null
    private var translationHideJob: Job? = null
    /** Avoids a second Love Chat request while one is still running. */
    private var loveChatJob: Job? = null
    /**
     * One job slot per tab is shared by first-page and append loads, so the two can never run
     * together for the same tab.
     */
    private val tabLoadJobs = mutableMapOf<ProfileTab, Job>()
    /**
     * Holds the page number to request next for each post tab, starting at 1; Details has no entry
     * and is filtered out before any lookup.
     */
    private val tabPages = mutableMapOf(
        ProfileTab.Published to 1,
        ProfileTab.Liked to 1
    )
    /** Binds the screen to a user id exactly once; blank ids are ignored. */
    fun initialize(
        userId: String,
        source: String?,
    ) {
        // A later call with a different id is also ignored, so the screen stays bound to the first
        // user.
        if (initialized || userId.isBlank()) return
        initialized = true
        // When the session is not Authenticated, currentUserId is null and isSelf is false,
        // because userId is non-blank here.
        val currentUserId = (sessionRepository.state.value as? SessionState.Authenticated)?.userId
        mutableState.update {
            it.copy(
                userId = userId,
                source = source,
                isSelf = currentUserId == userId
            )
        }
        // With no profile loaded yet, the first load shows the full-screen loading state.
        loadProfile(showLoading = true)
    }
    /** Retries the profile read. */
    fun retryProfile() = loadProfile(showLoading = mutableState.value.profile == null)
    /** Hides the translation banner after [TRANSLATION_HIDE_DELAY_MS]. */
    fun scheduleTranslationHide() {
        // Cancelling the pending job restarts the countdown, so the banner hides two seconds after
        // the latest call.
        translationHideJob?.cancel()
        translationHideJob = viewModelScope.launch {
            delay(TRANSLATION_HIDE_DELAY_MS)
            mutableState.update {
                it.copy(showTranslationBanner = false)
            }
        }
    }
    /** Selects a tab and loads its first page if it has never loaded. */
    fun selectTab(tab: ProfileTab) {
        mutableState.update { it.copy(selectedTab = tab) }
        // The selection is stored even for Details, which has no post list and never triggers a
        // load.
        if (tab != ProfileTab.Details && !mutableState.value.selectTabContent(tab).hasLoaded) {
            loadInitialPosts(tab)
        }
    }
    /** Loads the first or the next page of the selected post tab. */
    fun onTabSelected() {
        val tab = mutableState.value.selectedTab
        if (tab == ProfileTab.Details) return
        // The first call for a tab loads page 1, and each later call appends the next page
        // instead.
        if (!mutableState.value.selectTabContent(tab).hasLoaded) {
            loadInitialPosts(tab)
        } else {
            loadMore()
        }
    }
    /** Skips the first call and reloads the profile on every later one. */
    fun reloadProfileIfPending() {
        if (!initialized) return
        // The first call after initialize only sets the flag, so it does not repeat the load that
        // initialize already started. The second and later calls reload the profile.
        if (!refreshPending) {
            refreshPending = true
            return
        }
        loadProfile(showLoading = mutableState.value.profile == null)
    }

    private fun loadProfile(showLoading: Boolean) {
        if (!initialized) return
        // The showLoading choice of a dropped call is lost, and the running load keeps the flags
        // it set.
        if (loadProfileJob?.isActive == true) return
        // The progress flags are set before launching, so the UI shows progress at once, even
        // before the request starts.
        mutableState.update {
            if (showLoading) {
                it.copy(isInitialLoading = true, profileError = null)
            } else {
                it.copy(
                    isRefreshing = true,
                    refreshError = null
                )
            }
        }
        loadProfileJob = viewModelScope.launch {
            // The userId and source are read once when the job starts.
            val currentState = mutableState.value
            when (val result = repository.loadProfile(
                userId = currentState.userId,
                source = currentState.source
            )) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(
                            profile = result.data,
                            isSelf = it.isSelf || result.data.isSelf,
                            isInitialLoading = false,
                            isRefreshing = false,
                            profileError = null,
                            refreshError = null,
                            showTranslationBanner = result.data.hasTranslation
                        )
                    }
                    if (result.data.hasTranslation) {
                        scheduleTranslationHide()
                    }
                }

                is ApiResult.Failure -> {
                    mutableState.update {
                        // With no profile shown yet, the failure becomes the full-screen
                        // profileError. With a profile already shown, the profile is kept and the
                        // failure becomes refreshError.
                        if (it.profile == null) {
                            it.copy(
                                isInitialLoading = false,
                                profileError = result.error.toProfileError()
                            )
                        } else {
                            it.copy(
                                isRefreshing = false,
                                refreshError = result.error.toProfileError()
                            )
                        }
                    }
                }
            }
        }
    }
    /** Loads the first page of a post tab. */
    fun loadInitialPosts(tab: ProfileTab) {
        // A first-page request is also dropped while an append for the same tab is running,
        // because both share this job slot.
        if (tabLoadJobs[tab]?.isActive == true) return
        mutableState.updateTabContent(tab) { copy(isInitialLoading = true, initialError = null) }
        tabLoadJobs[tab] = viewModelScope.launch {
            when (
                val result = repository.loadPosts(
                    userId = mutableState.value.userId,
                    tab = tab,
                    pageNumber = 1,
                    pageSize = PAGE_SIZE
                )
            ) {
                is ApiResult.Success -> handleInitialPosts(
                    tab = tab,
                    posts = result.data
                )

                is ApiResult.Failure -> {
                    mutableState.updateTabContent(tab) {
                        copy(
                            isInitialLoading = false,
                            initialError = result.error.toProfileError()
                        )
                    }
                }
            }
        }
    }
    /** Appends the next page of the selected post tab. */
    fun loadMore() {
        val activeTab = mutableState.value.selectedTab
        if (activeTab == ProfileTab.Details) return
        val content = mutableState.value.selectTabContent(activeTab)
        // Appending needs a loaded first page with items, a last page that was full, and no append
        // in progress. A first page with zero posts therefore never pages further.
        if (
            content.hasLoaded &&
            content.items.isNotEmpty() &&
            content.canAppend &&
            !content.isAppending
        ) {
            if (tabLoadJobs[activeTab]?.isActive == true) return
            // The counter is read before launching, and only handleMorePosts moves it forward.
            val nextPage = tabPages.getValue(activeTab)
            mutableState.updateTabContent(activeTab) { copy(isAppending = true, appendError = null) }
            tabLoadJobs[activeTab] = viewModelScope.launch {
                when (
                    val result = repository.loadPosts(
                        userId = mutableState.value.userId,
                        tab = activeTab,
                        pageNumber = nextPage,
                        pageSize = PAGE_SIZE
                    )
                ) {
                    is ApiResult.Success -> handleMorePosts(
                        tab = activeTab,
                        requestedPage = nextPage,
                        posts = result.data
                    )

                    is ApiResult.Failure ->
                        mutableState.updateTabContent(activeTab) {
                            copy(
                                isAppending = false,
                                appendError = result.error.toProfileError()
                            )
                        }
                }
            }
        }
    }
    private fun handleInitialPosts(
        tab: ProfileTab,
        posts: ProfilePostPage
    ) {
        // For example, a first page that returns rows sets the next request to page 2, while an
        // empty first page leaves it at 1.
        tabPages[tab] = if (posts.returnedCount > 0) 2 else 1
        // canAppend needs a full page: with PAGE_SIZE 10, 10 returned rows allow another
        // request, and 7 stop paging.
        mutableState.updateTabContent(tab) {
            copy(
                items = posts.items.distinctBy { it.postId },
                isInitialLoading = false,
                initialError = null,
                canAppend = posts.returnedCount >= PAGE_SIZE,
                hasLoaded = true
            )
        }
    }
    private fun handleMorePosts(
        tab: ProfileTab,
        requestedPage: Int,
        posts: ProfilePostPage
    ) {
        // The page counter advances only when rows came back. An empty append keeps the same page
        // number, and canAppend turns false below.
        if (posts.returnedCount > 0) {
            // For example, if page 2 returns rows, the next request asks for page 3.
            tabPages[tab] = requestedPage + 1
        }
        mutableState.updateTabContent(tab) {
            copy(
                items = (items + posts.items).distinctBy { it.postId },
                isAppending = false,
                appendError = null,
                canAppend = posts.returnedCount >= PAGE_SIZE
            )
        }
    }
    /** Applies optimistic follow state before the network call and restores it on failure. */
    fun toggleFollow() {
        val profile = mutableState.value.profile ?: return
        if (mutableState.value.isSelf) return
        if (toggleFollowJob?.isActive == true) return
        // For example, following a profile with 5 followers becomes not following with 4. The
        // floor at 0 keeps a count of 0 from going to -1.
        val nextFollowing = !profile.isFollowing
        val nextCount =
            (
                profile.followerCount + if (profile.isFollowing) {
                    -1
                } else {
                    1
                }
                ).coerceAtLeast(0)
        mutableState.update {
            it.copy(
                profile = profile.copy(
                    isFollowing = nextFollowing,
                    followerCount = nextCount
                ),
                isChangingFollow = true
            )
        }
        toggleFollowJob = viewModelScope.launch {
            // The request sends the target state rather than a toggle, using the id from the
            // profile captured above.
            when (val result = repository.setFollowing(profile.userId, nextFollowing)) {
                is ApiResult.Success -> mutableState.update {
                    it.copy(isChangingFollow = false)
                }

                is ApiResult.Failure -> {
                    mutableState.update {
                        // The profile is reset to the snapshot taken before the optimistic change,
                        // which also replaces any other profile change that landed in between.
                        it.copy(profile = profile, isChangingFollow = false)
                    }
                    // State is restored before the event is sent, so a collector reacting to the
                    // event sees the original follow state.
                    eventChannel.send(ProfileEvent.FollowFailed)
                }
            }
        }
    }
    /**
     * Blocks the target user. Success closes the confirmation before the
     * completion event is sent.
     */
    fun confirmBlock() {
        val userId = mutableState.value.userId
        // userId stays blank until initialize has accepted an id.
        if (userId.isBlank()) return
        if (confirmBlockJob?.isActive == true) return
        mutableState.update { it.copy(isBlocking = true) }
        confirmBlockJob = viewModelScope.launch {
            when (val result = repository.block(userId)) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(
                            showBlockConfirmation = false,
                            isBlocking = false
                        )
                    }
                    eventChannel.send(ProfileEvent.Blocked)
                }

                is ApiResult.Failure -> {
                    mutableState.update { it.copy(isBlocking = false) }
                    eventChannel.send(ProfileEvent.BlockFailed)
                }
            }
        }
    }
    /**
     * On the user's own profile nothing changes; otherwise the block confirmation opens.
     */
    fun showVerificationPromptOrBlock() = mutableState.update {
        if (it.isSelf) it else it.copy(showBlockConfirmation = true)
    }

    /** Builds the payment entry source passed to VIP or wallet navigation. */
    fun buildPaymentParams(): PaymentSource {
        val currentState = mutableState.value
        return startChatPayment(
            source = currentState.source,
            userId = currentState.userId
        )
    }

    /**
     * Requests Love Chat access for the loaded profile. Granted opens the
     * greeting; a requirement either shows the inline prompt or opens the
     * matching screen directly.
     */
    fun startLoveChat() {
        val currentState = mutableState.value
        // The id comes from the loaded profile, so nothing happens until a profile has loaded.
        val userId = currentState.profile?.userId.orEmpty()
        if (userId.isBlank() || currentState.isSelf) return
        if (loveChatJob?.isActive == true) return
        // Any earlier prompt is cleared when a new request starts.
        mutableState.update {
            it.copy(
                isStartingLoveChat = true,
                loveChatPrompt = null
            )
        }
        loveChatJob = viewModelScope.launch {
            when (
                val result = repository.requestLoveChat(
                    userId = userId,
                    source = startChatPayment(currentState.source, userId)
                )
            ) {
                is ApiResult.Success -> {
                    mutableState.update {
                        it.copy(isStartingLoveChat = false)
                    }
                    // Granted opens the chat directly. For Required, if isSatisfied returns true
                    // the access is stored as loveChatPrompt and waits for confirmGreetingPrompt;
                    // otherwise the matching screen opens at once.
                    when (val access = result.data) {
                        ProfileLoveChatAccess.Granted ->
                            eventChannel.send(ProfileEvent.OpenLoveChat(userId))

                        is ProfileLoveChatAccess.Required -> if (
                            access.requirement.isSatisfied()
                        ) {
                            mutableState.update { it.copy(loveChatPrompt = access) }
                        } else {
                            sendLoveChatEvent(access.requirement)
                        }
                    }
                }

                is ApiResult.Failure -> {
                    mutableState.update { it.copy(isStartingLoveChat = false) }
                    // The failure message comes from toUserMessage on the error, whereas the
                    // profile and post failures here use toProfileError.
                    eventChannel.send(
                        ProfileEvent.LoveChatFailed(result.error.toUserMessage())
                    )
                }
            }
        }
    }

    /** Closes the inline Love Chat prompt and opens the step it asked for. */
    fun confirmGreetingPrompt() {
        // With no prompt showing, this does nothing.
        val requirement = mutableState.value.loveChatPrompt?.requirement ?: return
        mutableState.update { it.copy(loveChatPrompt = null) }
        // A coroutine is needed because sendLoveChatEvent suspends on the channel send.
        viewModelScope.launch { sendLoveChatEvent(requirement) }
    }

    /** Closes the inline Love Chat prompt. */
    fun clearTransientState() = mutableState.update {
        it.copy(loveChatPrompt = null)
    }

    fun dismissBlockConfirmation() = mutableState.update {
        // While the block request runs, the confirmation cannot be dismissed.
        if (it.isBlocking) it else it.copy(showBlockConfirmation = false)
    }

    private suspend fun sendLoveChatEvent(requirement: ProfileLoveChatRequirement) {
        // Because this when is used as an expression, it must cover every requirement value, so a
        // requirement without a mapped event does not compile.
        val event = when (requirement) {
            ProfileLoveChatRequirement.CompleteProfile -> ProfileEvent.OpenRegistration
            ProfileLoveChatRequirement.AddProfilePhoto -> ProfileEvent.OpenEditProfile
            ProfileLoveChatRequirement.VerifyProfilePhoto -> ProfileEvent.OpenAvatarVerification
            ProfileLoveChatRequirement.VerifyIdentity -> ProfileEvent.OpenIdentityVerification
            // The payment source is built from the state at send time, not from the state when the
            // request started.
            ProfileLoveChatRequirement.OpenVip -> ProfileEvent.OpenVip(buildPaymentParams())
            ProfileLoveChatRequirement.RechargeRedBeans -> ProfileEvent.OpenWallet(buildPaymentParams())
        }
        eventChannel.send(event)
    }

    /** Applies post updates to both post tabs. */
    fun applyUpdates(updates: List<PulsePostUpdate>) {
        if (updates.isEmpty()) return
        // If two updates share a postId, associateBy keeps the last one.
        val map = updates.associateBy { it.postId }
        // Both tabs change in one state update, so collectors never see one tab updated and the
        // other not.
        mutableState.update { state ->
            state.copy(
                published = state.published.applyUserUpdates(map),
                liked = state.liked.applyUserUpdates(map)
            )
        }
    }
    public companion object {
        /**
         * The same value sets the request size and the full-page threshold that allows another
         * append.
         */
        private const val PAGE_SIZE = 10
        private const val TRANSLATION_HIDE_DELAY_MS = 2_000L
    }
}
