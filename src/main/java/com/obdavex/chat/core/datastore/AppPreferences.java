package com.obdavex.chat.core.datastore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * The guide and privacy flags each have a read stream and a suspending setter that takes the new
 * value.
 */
public interface AppPreferences {
    @T9.k_2
    kotlinx.coroutines.flow.e_2<Boolean> getGuideCompletedFlow();

    @T9.k_2
    kotlinx.coroutines.flow.e_2<Boolean> getPrivacyAcceptedFlow();

    @T9.l_2
    Object setGuideCompleted(boolean completed, @T9.k_2 Continuation<? super Unit> continuation);

    @T9.l_2
    Object setPrivacyAccepted(boolean accepted, @T9.k_2 Continuation<? super Unit> continuation);
}
