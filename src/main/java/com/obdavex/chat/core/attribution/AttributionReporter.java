package com.obdavex.chat.core.attribution;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * report, clear and refresh are coroutine calls that complete with Unit; getToken returns
 * directly.
 */
public interface AttributionReporter {
    @T9.k_2
    String getToken();

    @T9.l_2
    Object report(
        @T9.k_2 AttributionPurchase purchase,
        @T9.k_2 Continuation<? super Unit> continuation
    );

    @T9.l_2
    Object clear(@T9.k_2 Continuation<? super Unit> continuation);

    @T9.l_2
    Object refresh(@T9.k_2 Continuation<? super Unit> continuation);
}
