/*
 * Merges each presence emission into the view model's UI state by passing every user's latest
 * presence and the current profiles to applyPresence.
 */
package com.obdavex.chat.feature.match.presentation

import app.chat.im.ImPresenceState

import kotlinx.coroutines.flow.FlowCollector

class MatchesCollector<T>(
    private val model: MatchViewModel
) : FlowCollector<ImPresenceState> {
    override suspend fun emit(value: ImPresenceState) {
                // Only profiles change, and every other state field is copied as it is.
                uiStateOf(model).value = uiStateOf(model).value.copy(
                    profiles = applyPresence(
                        current = uiStateOf(model).value.profiles,
                        updates = value.latestByUser.values
                    )
                )
    }
}
