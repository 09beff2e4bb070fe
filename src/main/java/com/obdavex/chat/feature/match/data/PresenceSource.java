package com.obdavex.chat.feature.match.data;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.StateFlow;

import app.chat.im.ImPresenceState;

/**
 * Exposes ImPresenceState as an StateFlow from kotlinx.coroutines.flow.
 */
public interface PresenceSource {
    @NotNull
    StateFlow<ImPresenceState> getState();
}
