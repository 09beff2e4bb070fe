/*
 * Immutable screen state: two post feeds, a followed-lives list with its loading and error flags,
 * and the selected tab that picks which feed is shown.
 */
package com.obdavex.chat.feature.pulse.presentation

import com.obdavex.chat.feature.pulse.model.PulseFeedType
import app.pulse.FollowedLive

data class PulseUiState(
    val selectedTab: PulseFeedType = PulseFeedType.Recommended,
    val recommendedFeed: PulseFeedState = PulseFeedState(),
    val followingFeed: PulseFeedState = PulseFeedState(),
    val followedLives: List<FollowedLive> = emptyList(),
    val isLoadingFollowedLives: Boolean = false,
    val followedLivesError: PulseError? = null,
) {
    val selectedFeed: PulseFeedState
        get() = getFeed(selectedTab)

    /**
     * The when is exhaustive, so a new feed type forces a branch here.
     */
    fun getFeed(type: PulseFeedType): PulseFeedState = when (type) {
        PulseFeedType.Recommended -> recommendedFeed
        PulseFeedType.Following -> followingFeed
    }

    /**
     * False when both feeds are empty.
     */
    fun hasAnyLive(): Boolean =
        recommendedFeed.items.any { it.hasTranslation } ||
            followingFeed.items.any { it.hasTranslation }
}
