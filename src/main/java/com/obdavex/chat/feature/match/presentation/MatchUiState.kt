/*
 * Holds the matching screen state as an immutable value that is replaced through copy. The
 * defaults describe a first load with no profiles, prompts, error or popups.
 */
package com.obdavex.chat.feature.match.presentation

import app.match.MatchPopup
import app.match.MatchProfile
import app.match.MatchStatus

data class MatchUiState(
    val isInitialLoading: Boolean = true,
    val status: MatchStatus = MatchStatus.Idle,
    val profiles: List<MatchProfile> = emptyList(),
    val primaryPrompt: String = "",
    val secondaryPrompt: String = "",
    val error: MatchError? = null,
    val matchingAvatar: String = "",
    val isStartingChat: Boolean = false,
    val loveChatPhotoPrompt: String? = null,
    val isStartingVideoCall: Boolean = false,
    val popupQueue: List<MatchPopup> = emptyList(),
    val isHandlingPopup: Boolean = false,
    val showFilterGuide: Boolean = false
) {
    /**
     * The head of the list is the current card, or null when the list is empty.
     */
    val firstProfile: MatchProfile? get() = profiles.firstOrNull()
    /**
     * Popups are taken from the head of the queue, or null when none are queued.
     */
    val firstPopup: MatchPopup? get() = popupQueue.firstOrNull()
}
