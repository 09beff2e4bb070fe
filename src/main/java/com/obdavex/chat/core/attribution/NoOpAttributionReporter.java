/*
 * AttributionReporter that does nothing: one shared instance returns EMPTY_TOKEN as its token and
 * completes every suspending call at once with Unit. Because each method returns Unit.INSTANCE
 * rather than the coroutine suspension marker, callers resume immediately and the continuation is
 * never used.
 */
package com.obdavex.chat.core.attribution;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@StabilityInferred(parameters = 1)
public final class NoOpAttributionReporter implements AttributionReporter {
    @org.jetbrains.annotations.NotNull
    public static final NoOpAttributionReporter INSTANCE = new NoOpAttributionReporter();

    @org.jetbrains.annotations.NotNull
    public static final String EMPTY_TOKEN = "";

    /**
     * Private so INSTANCE stays the only object of this class.
     */
    private NoOpAttributionReporter() {
    }

    @org.jetbrains.annotations.NotNull
    @Override
    public String getToken() {
        return EMPTY_TOKEN;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object report(
        @org.jetbrains.annotations.NotNull AttributionPurchase purchase,
        @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation
    ) {
        return Unit.INSTANCE;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object clear(@org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object refresh(@org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
