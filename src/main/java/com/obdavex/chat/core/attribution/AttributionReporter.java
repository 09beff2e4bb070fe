package com.obdavex.chat.core.attribution;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * report, clear and refresh are coroutine calls that complete with Unit; getToken returns
 * directly.
 */
public interface AttributionReporter {
    @org.jetbrains.annotations.NotNull
    String getToken();

    @org.jetbrains.annotations.Nullable
    Object report(
        @org.jetbrains.annotations.NotNull AttributionPurchase purchase,
        @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation
    );

    @org.jetbrains.annotations.Nullable
    Object clear(@org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);

    @org.jetbrains.annotations.Nullable
    Object refresh(@org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);
}
