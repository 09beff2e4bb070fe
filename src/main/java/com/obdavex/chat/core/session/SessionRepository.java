/*
 * Contract for the login session as seen from Java. getState exposes the current SessionState as a
 * StateFlow, and the other methods are Kotlin suspend functions, each taking a Continuation and
 * returning either its result or the coroutine suspension marker.
 */
package com.obdavex.chat.core.session;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

public interface SessionRepository {
    @NotNull StateFlow<SessionState> getState();
    @Nullable Object token(@NotNull Continuation<? super String> continuation);
    @Nullable Object initialize(@NotNull Continuation<? super Unit> continuation);
    @Nullable Object setAuthenticated(@NotNull String token, @NotNull String userId, @NotNull Continuation<? super Unit> continuation);
    @Nullable Object resetSession(@NotNull Continuation<? super Unit> continuation);
    @Nullable Object clearSession(@NotNull Continuation<? super Unit> continuation);
}
