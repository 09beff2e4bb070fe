package com.obdavex.chat.core.attribution;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A do-nothing implementation: every call returns Unit at once without touching the continuation,
 * so nothing suspends and nothing is stored.
 */
@StabilityInferred(parameters = 1)
public final class NoOpAttributionReporter implements AttributionReporter {
    @T9.k_2
    public static final NoOpAttributionReporter INSTANCE = new NoOpAttributionReporter();

    /**
     * getToken always returns this empty string.
     */
    @T9.k_2
    public static final String EMPTY_TOKEN = "";

    private NoOpAttributionReporter() {
    }

    @T9.k_2
    @Override
    public String getToken() {
        return EMPTY_TOKEN;
    }

    @T9.l_2
    @Override
    public Object report(
        @T9.k_2 AttributionPurchase purchase,
        @T9.k_2 Continuation<? super Unit> continuation
    ) {
        return Unit.INSTANCE;
    }

    @T9.l_2
    @Override
    public Object clear(@T9.k_2 Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @T9.l_2
    @Override
    public Object refresh(@T9.k_2 Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
