/*
 * Connects the feed view model to the screen: it collects UI state with lifecycle awareness,
 * forwards navigation results into the model, and wires screen callbacks to model methods or
 * caller lambdas.
 */
package com.obdavex.chat.feature.pulse.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.pulse.PulseDismissedResult
import app.pulse.PulsePostsUpdatedResult
import com.obdavex.chat.core.navigation.NavigationResultEffect
import com.obdavex.chat.feature.pulse.model.PulseFeedType

@Composable
public fun PulseRoute(
    onPostClick: ((String, PulseFeedType, String) -> Unit)? = null,
    onAuthorClick: ((String, String) -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    model: PulseViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so updates stop while the screen is not at least started.
    val state by model.uiState.collectAsStateWithLifecycle()

    // Post changes returned from another destination are applied in place.
    NavigationResultEffect(PulsePostsUpdatedResult::class) { result ->
        model.applyLiveUpdates(result.updates)
    }
    NavigationResultEffect(PulseDismissedResult::class) {
        // A dismissal result triggers a feed retry; its payload is ignored.
        model.retryFeed()
    }

    PulseScreen(
        state = state,
        onTabSelected = model::selectTab,
        onFeedVisible = model::ensureFeedLoaded,
        onRefresh = model::refresh,
        onLoadMore = model::loadMore,
        onRetryInitial = model::retryInitial,
        onRetryRefresh = model::retryRefresh,
        onRetryAppend = model::retryAppend,
        onRetryFollowedLives = model::retryFollowedLives,
        onPostExposed = onPostClick,
        onLiveVisible = onAuthorClick,
        onTranslationBannerClick = onBack,
    )
}
