/*
 * Holds one immutable snapshot of a pulse topic screen: the topic, its loaded posts, and separate
 * loading and error fields for the first load and for appending more posts. The defaults describe
 * the state before anything has loaded, with appending allowed.
 */
package com.obdavex.chat.feature.pulse.presentation.topic

import com.obdavex.chat.feature.pulse.presentation.PulseError
import app.pulse.PulsePost
import app.pulse.PulseTopic

data class PulseTopicUiState(
    val topic: PulseTopic? = null,
    val posts: List<PulsePost> = emptyList(),
    val isInitialLoading: Boolean = true,
    val initialError: PulseError? = null,
    val isAppending: Boolean = false,
    val appendError: PulseError? = null,
    val canAppend: Boolean = true,
)
