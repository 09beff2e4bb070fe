package com.obdavex.chat.core.session;

import T9.k_2;
import T9.l_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.A_2;

/**
 * This is session state and token access. Every method except getState suspends and delivers its
 * result through the continuation.
 */
public interface SessionRepository {
    @k_2 A_2<SessionState> getState();
    @l_2 Object token(@k_2 Continuation<? super String> continuation);
    @l_2 Object initialize(@k_2 Continuation<? super Unit> continuation);
    @l_2 Object setAuthenticated(@k_2 String token, @k_2 String userId, @k_2 Continuation<? super Unit> continuation);
    @l_2 Object resetSession(@k_2 Continuation<? super Unit> continuation);
    @l_2 Object clearSession(@k_2 Continuation<? super Unit> continuation);
}
