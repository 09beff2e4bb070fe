package com.obdavex.chat.app.push.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import result.ApiResult;

/**
 * Called from coroutines. The outcome arrives as an ApiResult carrying Unit, so success has no
 * payload.
 */
public interface PushRegistrationService {
    @T9.l_2
    Object update(@T9.k_2 String registrationId, @T9.k_2 Continuation<? super ApiResult<Unit>> continuation);
}
