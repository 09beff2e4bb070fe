/*
 * Suspending contract that sends a registration identifier for update and reports the outcome as
 * an ApiResult wrapping Unit.
 */
package com.obdavex.chat.app.push.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.obdavex.chat.core.network.ApiResult;

public interface PushRegistrationService {
    @org.jetbrains.annotations.Nullable
    Object update(@org.jetbrains.annotations.NotNull String registrationId, @org.jetbrains.annotations.NotNull Continuation<? super ApiResult<Unit>> continuation);
}
