package com.obdavex.chat.feature.match.data;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.A_2;

import app.chat.im.ImPresenceState;

/**
 * Exposes ImPresenceState as an A_2 from kotlinx.coroutines.flow.
 */
public interface PresenceSource {
    @NotNull
    A_2<ImPresenceState> getState();
}
