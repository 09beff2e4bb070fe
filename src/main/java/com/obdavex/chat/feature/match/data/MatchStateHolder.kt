/*
 * Starts collecting the IM user-presence stream as soon as it is built, on a background scope it
 * creates, and exposes the folded result as a read-only StateFlow. Each event raises a shared
 * counter by one and replaces that user's entry. Readers can compare sequence numbers to tell
 * which change came last.
 */
package com.obdavex.chat.feature.match.data

import app.chat.im.ImPresenceEvent
import app.chat.im.ImPresenceState
import com.obdavex.chat.core.im.ImCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Keeps the latest IM presence event per user, each numbered by the order it arrived in. */
class MatchStateHolder(imSdk: ImCoordinator) : PresenceSource {
    private val mutableState = MutableStateFlow(ImPresenceState())
    private val stateFlow: StateFlow<ImPresenceState> = mutableState.asStateFlow()

    override fun getState(): StateFlow<ImPresenceState> = stateFlow

    init {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            imSdk.conversationManager.userPresenceEvents.collect { event ->
                mutableState.update { current ->
                    val sequence = current.sequence + 1
                    // From sequence 4, an event for user a gives sequence 5 and replaces a's entry
                    // with one tagged 5. update retries this lambda if another write lands first,
                    // so no number is used twice.
                    current.copy(
                        sequence = sequence,
                        latestByUser = current.latestByUser + (event.userId to ImPresenceEvent(event.userId, event.status, sequence)),
                    )
                }
            }
        }
    }
}
