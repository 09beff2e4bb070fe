/*
 * Suspend-function contract for one stored token string: read delivers it through the
 * continuation, write replaces it and clear removes it.
 */
package com.obdavex.chat.core.session;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 访问令牌的读取、写入与清除。
 */
public interface TokenStore {
    @Nullable Object read(@NotNull Continuation<? super String> continuation);

    @Nullable Object write(@NotNull String value, @NotNull Continuation<? super Unit> continuation);

    @Nullable Object clear(@NotNull Continuation<? super Unit> continuation);
}
