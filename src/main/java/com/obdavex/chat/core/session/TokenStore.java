package com.obdavex.chat.core.session;

import T9.k_2;
import T9.l_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 访问令牌的读取、写入与清除。
 */
public interface TokenStore {
    /**
     * These are suspending calls, and each returns either its result or the coroutine suspension
     * marker.
     */
    @l_2 Object read(@k_2 Continuation<? super String> continuation);

    @l_2 Object write(@k_2 String value, @k_2 Continuation<? super Unit> continuation);

    @l_2 Object clear(@k_2 Continuation<? super Unit> continuation);
}
