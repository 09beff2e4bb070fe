/*
 * Reads and writes two boolean app flags, guide completion and privacy acceptance. Each is exposed
 * as a Flow for observation and changed through a suspending setter that completes with Unit.
 */
package com.obdavex.chat.core.datastore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AppPreferences {
    @org.jetbrains.annotations.NotNull
    kotlinx.coroutines.flow.Flow<Boolean> getGuideCompletedFlow();

    @org.jetbrains.annotations.NotNull
    kotlinx.coroutines.flow.Flow<Boolean> getPrivacyAcceptedFlow();

    @org.jetbrains.annotations.Nullable
    Object setGuideCompleted(boolean completed, @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);

    @org.jetbrains.annotations.Nullable
    Object setPrivacyAccepted(boolean accepted, @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);
}
