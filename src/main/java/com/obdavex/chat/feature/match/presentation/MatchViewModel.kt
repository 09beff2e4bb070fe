/*
 * Runs the match screen. It keeps one state for the deck of recommended profiles and the popup
 * queue, a second state for the filter sheet, and a buffered channel of one-shot events that the
 * screen collects for navigation, VIP prompts and error toasts. After construction it loads
 * recommendations and home popups, and it keeps merging live presence into whatever profiles are
 * shown. Each network action runs in its own tracked Job. Depending on the action, a repeat
 * request is either ignored while the Job is active or cancels the earlier run first. Using up the
 * last profile, saving a filter or receiving an Empty status all lead back to
 * `loadRecommendations`, which rebuilds the deck state.
 */
package com.obdavex.chat.feature.match.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.AppConfigRepository
import app.match.ChatPermission
import app.match.MatchCountry
import app.match.MatchFilter
import app.match.MatchPopup
import app.match.MatchRecommendation
import app.match.MatchStatus
import app.match.MatchEvent as VideoCallPermission
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.match.data.FilterGuideStore
import com.obdavex.chat.feature.match.data.MatchRepository
import com.obdavex.chat.feature.match.data.PresenceSource
import com.obdavex.chat.feature.match.model.MatchLoveChatRequirement
import com.obdavex.chat.feature.match.model.MatchPopupType
import com.obdavex.chat.feature.match.presentation.filter.MatchFilterUiState
import com.obdavex.chat.feature.match.presentation.filter.MatchFilterPage
import com.obdavex.chat.feature.match.presentation.filter.clearMaxHeight
import com.obdavex.chat.feature.match.presentation.filter.clearMinHeight
import com.obdavex.chat.feature.match.presentation.filter.withAgeRange
import com.obdavex.chat.feature.match.presentation.filter.withHeightNear
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MatchViewModel @Inject constructor(
    private val repository: MatchRepository,
    private val appConfigRepository: AppConfigRepository,
    private val presenceSource: PresenceSource,
    private val filterGuideStore: FilterGuideStore,
) : ViewModel() {
    /**
     * One reference per kind of request. Methods check `isActive` to refuse a second tap, or
     * cancel the earlier run so that a stale result cannot overwrite a newer one. `popupJob` is
     * shared by popup loading and popup handling, so the two never overlap.
     */
    private var recommendationsJob: Job? = null
    private var filterConditionsJob: Job? = null
    private var countriesJob: Job? = null
    private var filterSaveJob: Job? = null
    private var videoCallJob: Job? = null
    private var openChatJob: Job? = null
    private var popupJob: Job? = null
    /**
     * The first `onScreenResumed` after creation is skipped, because `init` has already started
     * both loads.
     */
    private var hasResumed = false

    /**
     * Deck state. `showRecommendation` replaces it as a whole and carries over only the fields it
     * copies explicitly.
     */
    private val mutableUiState = MutableStateFlow(MatchUiState())
    val uiState: StateFlow<MatchUiState> = mutableUiState.asStateFlow()

    /**
     * Filter sheet state. Dismissing the sheet or saving it successfully resets it to a fresh
     * `MatchFilterUiState()`, which drops the draft, the cached countries and all errors.
     */
    private val mutableFilterState = MutableStateFlow(MatchFilterUiState())
    val filterState: StateFlow<MatchFilterUiState> = mutableFilterState.asStateFlow()

    /**
     * Buffered, so `send` from a coroutine normally returns at once and events wait while no
     * collector is attached. Because of `receiveAsFlow`, each event reaches only one collector.
     */
    private val eventChannel = Channel<MatchEvent>(Channel.BUFFERED)

    val events: Flow<MatchEvent> = eventChannel.receiveAsFlow()

    private var searchKeyword: String = ""

    /**
     * `LONG_DELAY_MILLIS` spaces out reloads while the server reports Empty. `SHORT_DELAY_MILLIS`
     * is the pause after `restartMatching` succeeds.
     */
    private companion object {
        const val LONG_DELAY_MILLIS = 1_000L
        const val SHORT_DELAY_MILLIS = 500L
    }

    /**
     * Both collectors run for the ViewModel's lifetime. Every presence update is applied to the
     * profiles currently held, and every config change refreshes the matching avatar, which
     * becomes empty when the config is null.
     */
    init {
        viewModelScope.launch {
            appConfigRepository.config.collect { config ->
                mutableUiState.update { it.copy(matchingAvatar = config?.avatar.orEmpty()) }
            }
        }
        viewModelScope.launch {
            presenceSource.state.collect { state ->
                mutableUiState.update { it.copy(profiles = it.profiles.applyPresence(state.latestByUser.values)) }
            }
        }
        // Popups load with `force = false` here. Only later resumes pass `true`.
        loadRecommendations()
        loadPopups(force = false)
    }

    /**
     * Trace: creation loads everything, so the first resume just sets the flag. Each later resume
     * reloads popups if the queue is empty, and reloads recommendations only when no load is
     * already running.
     */
    fun onScreenResumed() {
        if (!hasResumed) {
            hasResumed = true
            return
        }
        if (mutableUiState.value.firstPopup == null) loadPopups(force = true)
        if (recommendationsJob?.isActive != true) loadRecommendations()
    }

    fun retryRecommendations() {
        if (recommendationsJob?.isActive != true) loadRecommendations()
    }

    /**
     * Fire-and-forget. The result of the repository call is neither inspected nor shown.
     */
    fun updateLocation(latitude: Double, longitude: Double) {
        viewModelScope.launch { repository.updateLocation(latitude, longitude) }
    }

    /**
     * Replaces the whole filter state, so a previous draft or error never leaks into a new
     * session. `isVisible` stays false until the conditions arrive.
     */
    fun openFilter() {
        dismissFilterGuide()
        filterConditionsJob?.cancel()
        mutableFilterState.value = MatchFilterUiState(isLoading = true)
        loadFilterConditions()
    }

    /**
     * Both outcomes set `isVisible` to true, so the sheet appears even on failure. In that case it
     * shows `loadError` alongside the default draft.
     */
    private fun loadFilterConditions() {
        filterConditionsJob?.cancel()
        filterConditionsJob = viewModelScope.launch {
            when (val result = repository.loadFilter()) {
                is ApiResult.Success -> mutableFilterState.value = mutableFilterState.value.copy(
                    isVisible = true,
                    isLoading = false,
                    draft = result.data,
                )

                is ApiResult.Failure -> mutableFilterState.value = mutableFilterState.value.copy(
                    isVisible = true,
                    isLoading = false,
                    loadError = result.error.toMatchError(),
                )
            }
        }
    }

    /**
     * Only acts on a visible, idle sheet. It hides the sheet and clears the old error, then loads
     * again, so the sheet reappears with either the new draft or a new error.
     */
    fun retryFilterConditions() {
        val state = mutableFilterState.value
        if (!state.isVisible || state.isLoading || state.isSaving) return
        mutableFilterState.value = state.copy(isVisible = false, isLoading = true, loadError = null)
        loadFilterConditions()
    }

    /**
     * Ignored during a save so the save result lands on an open sheet. The pending loads are
     * cancelled so a late response cannot set `isVisible` again after the reset.
     */
    fun dismissFilter() {
        if (mutableFilterState.value.isSaving) return
        filterConditionsJob?.cancel()
        countriesJob?.cancel()
        mutableFilterState.value = MatchFilterUiState()
    }

    fun dismissFilterGuide() {
        if (mutableUiState.value.showFilterGuide) {
            mutableUiState.value = mutableUiState.value.copy(showFilterGuide = false)
        }
    }

    /**
     * The country list is fetched once per filter session. Reopening the page reuses the cached
     * list unless it is empty, for example after a failed load.
     */
    fun openCountryPage() {
        val state = mutableFilterState.value
        if (state.isLoading || state.isSaving) return
        mutableFilterState.value = state.copy(page = MatchFilterPage.Countries)
        if (state.countries.isEmpty()) loadCountries()
    }

    /**
     * Leaving the country page cancels its load and clears the query and the error. The fetched
     * countries stay cached.
     */
    fun backToFilter() {
        if (mutableFilterState.value.isSaving) return
        countriesJob?.cancel()
        mutableFilterState.value = mutableFilterState.value.copy(
            page = MatchFilterPage.Filter,
            isLoadingCountries = false,
            countryError = null,
            countryQuery = "",
        )
    }

    fun retryCountries() {
        val state = mutableFilterState.value
        // Retries only while the country page is shown and no load or save is running. This keeps
        // a second request from racing the first.
        if (state.page == MatchFilterPage.Countries && !state.isLoadingCountries && !state.isSaving) {
            loadCountries()
        }
    }

    fun onCountryQueryChange(value: String) {
        val state = mutableFilterState.value
        if (state.isSaving) return
        mutableFilterState.value = state.copy(countryQuery = value)
    }

    /**
     * Writes both the code and the display name into the draft, then returns to the filter page
     * with the query cleared.
     */
    fun selectCountry(country: MatchCountry) {
        val state = mutableFilterState.value
        if (state.isSaving) return
        mutableFilterState.value = state.copy(
            page = MatchFilterPage.Filter,
            draft = state.draft.copy(nation = country.code, nationName = country.name),
            countryQuery = "",
        )
    }

    fun dismissError() {
        mutableUiState.value = mutableUiState.value.copy(error = null)
    }

    /**
     * The four section toggles below only work when the draft allows advanced filtering and no
     * save is running. Otherwise the tap is ignored.
     */
    fun toggleAdvancedSection() {
        val state = mutableFilterState.value
        if (state.draft.isExclusiveVip && !state.isSaving) {
            mutableFilterState.value = state.copy(isAdvancedExpanded = !state.isAdvancedExpanded)
        }
    }

    fun toggleHeightSection() {
        val state = mutableFilterState.value
        if (state.draft.isExclusiveVip && !state.isSaving) {
            mutableFilterState.value = state.copy(isHeightExpanded = !state.isHeightExpanded)
        }
    }

    fun toggleEducationSection() {
        val state = mutableFilterState.value
        if (state.draft.isExclusiveVip && !state.isSaving) {
            mutableFilterState.value = state.copy(isEducationExpanded = !state.isEducationExpanded)
        }
    }

    fun toggleMarriageSection() {
        val state = mutableFilterState.value
        if (state.draft.isExclusiveVip && !state.isSaving) {
            mutableFilterState.value = state.copy(isMarriageExpanded = !state.isMarriageExpanded)
        }
    }

    /**
     * The age range is editable for every draft. Height, education and marriage pass through the
     * extra `isExclusiveVip` check first.
     */
    fun updateAgeRange(min: Int, max: Int) = updateFilterIfEditable { it.withAgeRange(min, max) }

    fun updateMinHeight(value: Int) = updateAdvancedFilterIfEditable { it.withHeightNear(value) }

    fun clearMinHeight() = updateAdvancedFilterIfEditable { it.clearMinHeight() }

    fun clearMaxHeight() = updateAdvancedFilterIfEditable { it.clearMaxHeight() }

    fun updateEducation(value: String) = updateAdvancedFilterIfEditable { it.copy(education = value) }

    fun updateMarriage(value: String) = updateAdvancedFilterIfEditable { it.copy(marriage = value) }

    /**
     * Saves the draft captured at call time. On success, the profiles are cleared and the status
     * set to Empty before reloading, so filtered-out profiles never stay on screen. On failure,
     * the sheet and draft are kept and `saveError` is set.
     */
    fun saveFilter() {
        val state = mutableFilterState.value
        if (!state.isVisible || state.isLoading || state.isSaving) return
        mutableFilterState.value = state.copy(isSaving = true, saveError = null)
        filterSaveJob = viewModelScope.launch {
            when (val result = repository.saveFilter(state.draft)) {
                is ApiResult.Success -> {
                    mutableFilterState.value = MatchFilterUiState()
                    mutableUiState.value = mutableUiState.value.copy(
                        profiles = emptyList(),
                        status = MatchStatus.Empty,
                        error = null,
                    )
                    loadRecommendations()
                }

                is ApiResult.Failure -> mutableFilterState.value = mutableFilterState.value.copy(
                    isSaving = false,
                    saveError = result.error.toMatchError(),
                )
            }
        }
    }

    /**
     * `send` is a suspend call, so it needs a coroutine even for a single event.
     */
    fun openVipForAdvancedFilter() {
        viewModelScope.launch { eventChannel.send(MatchEvent.OpenVip(MatchPaymentEntryCodes.advancedFilterCode)) }
    }

    fun openVipForMore() {
        viewModelScope.launch { eventChannel.send(MatchEvent.OpenVip(MatchPaymentEntryCodes.moreCode)) }
    }

    /**
     * The profile is taken when the method is called and reused after the request returns. A
     * second call while the request is active does nothing.
     */
    fun startVideoCall() {
        val profile = mutableUiState.value.firstProfile ?: return
        if (videoCallJob?.isActive == true) return
        mutableUiState.value = mutableUiState.value.copy(isStartingVideoCall = true)
        videoCallJob = viewModelScope.launch {
            when (val result = repository.startVideoCall(profile.userId, profile.recommendationId)) {
                is ApiResult.Success -> {
                    mutableUiState.value = mutableUiState.value.copy(isStartingVideoCall = false)
                    // `Required` is mapped to an event carrying the video-call entry code and the
                    // user id. `RefreshRecommendations` reloads the deck. `Granted` opens the call
                    // and then advances the deck.
                    when (val access = result.data) {
                        is VideoCallPermission.Required -> eventChannel.send(
                            access.requirement.mapRequirement(MatchPaymentEntryCodes.videoMatchCallCode, profile.userId),
                        )
                        is VideoCallPermission.RefreshRecommendations -> loadRecommendations()
                        is VideoCallPermission.Granted -> {
                            eventChannel.send(
                                MatchEvent.OpenVideoCall(
                                    userId = profile.userId,
                                    roomId = access.roomId,
                                    displayName = profile.nickname.ifBlank { profile.displayName },
                                    avatarUrl = profile.avatar.ifBlank { profile.primaryPhoto },
                                    showFirstReceiveReward = access.showFirstReceiveReward,
                                    firstReceiveRewardTitle = access.firstReceiveRewardTitle,
                                    firstReceiveRewardDescription = access.firstReceiveRewardDescription,
                                    priceText = access.priceText,
                                ),
                            )
                            consumeCurrentProfileAfterSuccessfulAction()
                        }
                    }
                }
                is ApiResult.Failure -> {
                    mutableUiState.value = mutableUiState.value.copy(isStartingVideoCall = false)
                    eventChannel.send(MatchEvent.ShowError(result.error.toMatchError()))
                }
            }
        }
    }

    fun openChat() {
        val profile = mutableUiState.value.firstProfile ?: return
        if (openChatJob?.isActive == true) return
        // Any photo prompt left over from an earlier attempt is cleared before the new request
        // starts.
        mutableUiState.value = mutableUiState.value.copy(isStartingChat = true, loveChatPhotoPrompt = null)
        openChatJob = viewModelScope.launch {
            when (val result = repository.requestLoveChat(profile.userId, profile.recommendationId)) {
                is ApiResult.Success -> {
                    mutableUiState.value = mutableUiState.value.copy(isStartingChat = false)
                    when (val access = result.data) {
                        ChatPermission.Granted -> {
                            eventChannel.send(MatchEvent.OpenChat(profile.userId, profile.recommendationId))
                            consumeCurrentProfileAfterSuccessfulAction()
                        }
                        is ChatPermission.Required -> when (access.requirement) {
                            // A missing profile photo becomes an in-screen prompt instead of an
                            // event. A null message becomes an empty string, so the prompt is
                            // still non-null and therefore still shown.
                            MatchLoveChatRequirement.AddProfilePhoto -> mutableUiState.value = mutableUiState.value.copy(
                                loveChatPhotoPrompt = access.message.orEmpty(),
                            )
                            else -> eventChannel.send(
                                access.requirement.mapRequirement(MatchPaymentEntryCodes.startChatCode, profile.userId),
                            )
                        }
                    }
                }
                is ApiResult.Failure -> {
                    mutableUiState.value = mutableUiState.value.copy(isStartingChat = false)
                    eventChannel.send(MatchEvent.ShowError(result.error.toMatchError()))
                }
            }
        }
    }

    /**
     * Works only on the head of the queue. A failure is retried only for video invites. Any other
     * popup type is dropped even if marking it as handled failed.
     */
    fun handlePopup(action: String? = null) {
        val popup = mutableUiState.value.firstPopup ?: return
        if (popupJob?.isActive == true) return
        mutableUiState.value = mutableUiState.value.copy(isHandlingPopup = true)
        popupJob = viewModelScope.launch {
            val result = repository.markPopupHandled(popup, action)
            // A failed video invite stays queued so it can be handled again.
            if (popup.type == MatchPopupType.VideoInvite && result is ApiResult.Failure) {
                mutableUiState.value = mutableUiState.value.copy(isHandlingPopup = false)
                eventChannel.send(MatchEvent.ShowError(result.error.toMatchError()))
                return@launch
            }
            mutableUiState.value = mutableUiState.value.copy(
                popupQueue = mutableUiState.value.popupQueue.drop(1),
                isHandlingPopup = false,
            )
            // Only the action "GO" leads to a jump. Other actions and null simply drop the popup.
            if (action == "GO") handlePopupJump(popup)
        }
    }

    fun dismissChatPhotoPrompt() {
        mutableUiState.value = mutableUiState.value.copy(loveChatPhotoPrompt = null)
    }

    /**
     * Does nothing unless a prompt is showing. The prompt is cleared before the navigation event
     * is sent.
     */
    fun confirmLoveChatPhotoPrompt() {
        if (mutableUiState.value.loveChatPhotoPrompt == null) return
        mutableUiState.value = mutableUiState.value.copy(loveChatPhotoPrompt = null)
        viewModelScope.launch { eventChannel.send(MatchEvent.OpenEditProfile) }
    }

    /**
     * The profile is removed before the server answers. With three profiles, two remain. With one
     * profile, the deck becomes Empty and `restartMatching` runs alongside the rejection request.
     */
    fun dislike() {
        val state = mutableUiState.value
        val profile = state.firstProfile ?: return
        val nextProfiles = state.profiles.drop(1)
        val shouldRefresh = nextProfiles.isEmpty()
        mutableUiState.value = if (shouldRefresh) {
            state.copy(profiles = emptyList(), status = MatchStatus.Empty, error = null)
        } else {
            state.copy(profiles = nextProfiles)
        }
        viewModelScope.launch { submitReject(profile.recommendationId, profile.userId) }
        if (shouldRefresh) viewModelScope.launch { restartAfterConsumedList() }
    }

    /**
     * On failure, an error is shown but the profile is not put back. On success, the rejected user
     * is recorded as viewed.
     */
    private suspend fun submitReject(recommendationId: String, userId: String) {
        when (val result = repository.reject(recommendationId)) {
            is ApiResult.Failure -> eventChannel.send(MatchEvent.ShowError(result.error.toMatchError()))
            is ApiResult.Success -> repository.recordView(userId)
        }
    }

    /**
     * Records a view of whichever profile now heads the deck. It does nothing when the deck is
     * empty.
     */
    private suspend fun recordCurrentProfileView() {
        val userId = mutableUiState.value.firstProfile?.userId ?: return
        repository.recordView(userId)
    }

    /**
     * The presence sequence is read before the request starts. Presence that arrives while the
     * request is in flight can then be told apart from older entries and applied to the fresh
     * profiles.
     */
    private fun loadRecommendations() {
        recommendationsJob?.cancel()
        mutableUiState.value = mutableUiState.value.copy(error = null)
        recommendationsJob = viewModelScope.launch {
            val requestPresenceSequence = presenceSource.state.value.sequence
            when (val result = repository.loadRecommendations()) {
                is ApiResult.Failure -> showError(result.error)
                is ApiResult.Success -> showRecommendation(result.data, requestPresenceSequence)
            }
        }
    }

    /**
     * Skipped while a popup request is running or a popup is still queued, so the queue is never
     * replaced while being worked through. A failure leaves the queue unchanged.
     */
    private fun loadPopups(force: Boolean) {
        if (popupJob?.isActive == true || mutableUiState.value.firstPopup != null) return
        popupJob = viewModelScope.launch {
            when (val result = repository.loadHomePopups(force)) {
                is ApiResult.Success -> mutableUiState.value = mutableUiState.value.copy(popupQueue = result.data)
                is ApiResult.Failure -> Unit
            }
        }
    }

    /**
     * Cancels any earlier country request so only the latest result is written into the state.
     */
    private fun loadCountries() {
        countriesJob?.cancel()
        mutableFilterState.value = mutableFilterState.value.copy(isLoadingCountries = true, countryError = null)
        countriesJob = viewModelScope.launch {
            when (val result = repository.loadFilterCountries()) {
                is ApiResult.Success -> mutableFilterState.value = mutableFilterState.value.copy(
                    isLoadingCountries = false,
                    countries = result.data,
                )
                is ApiResult.Failure -> mutableFilterState.value = mutableFilterState.value.copy(
                    isLoadingCountries = false,
                    countryError = result.error.toMatchError(),
                )
            }
        }
    }

    // Advanced conditions can only be changed when the draft allows advanced filtering.
    private fun updateAdvancedFilterIfEditable(update: (MatchFilter) -> MatchFilter) {
        // Guard for edits that only apply to drafts allowing advanced filtering. All other edit
        // checks are handled in `updateFilterIfEditable`.
        if (!mutableFilterState.value.draft.isExclusiveVip) return
        updateFilterIfEditable(update)
    }

    /**
     * Edits are ignored while loading or saving. Every accepted edit clears `saveError`.
     */
    private fun updateFilterIfEditable(update: (MatchFilter) -> MatchFilter) {
        val state = mutableFilterState.value
        if (state.isLoading || state.isSaving) return
        mutableFilterState.value = state.copy(draft = update(state.draft), saveError = null)
    }

    /**
     * Builds a new state instead of copying, so any field not listed here takes its `MatchUiState`
     * default. Example: if the request started at sequence 10, presence entries received at 11 or
     * 12 are applied, while entries at 10 or below are left out.
     */
    private suspend fun showRecommendation(recommendation: MatchRecommendation, requestPresenceSequence: Long) {
        val previous = mutableUiState.value
        val presenceAfterRequest = presenceSource.state.value.latestByUser.values.filter { it.receivedSequence > requestPresenceSequence }
        mutableUiState.value = MatchUiState(
            isInitialLoading = false,
            profiles = recommendation.profiles.applyPresence(presenceAfterRequest),
            status = recommendation.status,
            primaryPrompt = recommendation.primaryPrompt,
            secondaryPrompt = recommendation.secondaryPrompt,
            matchingAvatar = previous.matchingAvatar,
            popupQueue = previous.popupQueue,
            isHandlingPopup = previous.isHandlingPopup,
            showFilterGuide = previous.showFilterGuide,
        )
        // While the server reports Empty, the deck is reloaded every second. Calling
        // `loadRecommendations` cancels this same job, which is its last step. Otherwise, a view
        // is recorded for the first new profile.
        if (recommendation.status == MatchStatus.Empty) {
            delay(LONG_DELAY_MILLIS)
            loadRecommendations()
        } else if (recommendation.profiles.isNotEmpty()) {
            recordCurrentProfileView()
        }
    }

    /**
     * Keeps the existing profiles and ends the initial loading state, so the error shows over
     * whatever the deck already had.
     */
    private fun showError(error: ApiError) {
        mutableUiState.value = mutableUiState.value.copy(isInitialLoading = false, error = error.toMatchError())
    }

    /**
     * Called after a granted chat or video call. It does nothing if the deck was already emptied,
     * and it restarts matching only when the last profile is used up.
     */
    private fun consumeCurrentProfileAfterSuccessfulAction() {
        val state = mutableUiState.value
        if (state.firstProfile == null) return
        val nextProfiles = state.profiles.drop(1)
        if (nextProfiles.isNotEmpty()) {
            mutableUiState.value = state.copy(profiles = nextProfiles)
        } else {
            mutableUiState.value = state.copy(profiles = emptyList(), status = MatchStatus.Empty)
            viewModelScope.launch { restartAfterConsumedList() }
        }
    }

    /**
     * On success, the deck reloads after half a second. On failure, the error is both stored in
     * the state and sent as an event.
     */
    private suspend fun restartAfterConsumedList() {
        when (val result = repository.restartMatching()) {
            is ApiResult.Success -> {
                delay(SHORT_DELAY_MILLIS)
                loadRecommendations()
            }
            is ApiResult.Failure -> {
                val error = result.error.toMatchError()
                mutableUiState.value = mutableUiState.value.copy(error = error)
                eventChannel.send(MatchEvent.ShowError(error))
            }
        }
    }

    /**
     * The order of checks matters. A Task code containing both "Post" and "Chat" opens the
     * publisher. A code with "Chat" alone leads nowhere. Any code matching none of the words opens
     * profile editing. Popup types other than `FeaturedMember` and `Task` lead nowhere.
     */
    private suspend fun handlePopupJump(popup: MatchPopup) {
        when (popup.type) {
            MatchPopupType.FeaturedMember -> eventChannel.send(MatchEvent.OpenFeaturedMember)
            MatchPopupType.Task -> when {
                popup.code.contains("Post", ignoreCase = true) -> eventChannel.send(MatchEvent.OpenPublisher)
                popup.code.contains("Voice", ignoreCase = true) ||
                    popup.code.contains("Video", ignoreCase = true) -> eventChannel.send(MatchEvent.OpenChats)
                popup.code.contains("Chat", ignoreCase = true) -> Unit
                else -> eventChannel.send(MatchEvent.OpenEditProfile)
            }
            else -> Unit
        }
    }
}
