/*
 * Suspending store for a single token string, with operations to get, save and clear it. Each call
 * returns its value through the continuation, or directly when it does not suspend.
 */
package com.obdavex.chat.core.datastore;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface StringStorage {
    @org.jetbrains.annotations.Nullable
    Object getToken(@org.jetbrains.annotations.NotNull Continuation<? super String> continuation);

    @org.jetbrains.annotations.Nullable
    Object clearToken(@org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);

    @org.jetbrains.annotations.Nullable
    Object saveToken(@org.jetbrains.annotations.NotNull String token, @org.jetbrains.annotations.NotNull Continuation<? super Unit> continuation);
}
