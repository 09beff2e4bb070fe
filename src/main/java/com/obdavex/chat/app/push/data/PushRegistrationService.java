package com.obdavex.chat.app.push.data;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.obdavex.chat.core.network.ApiResult;

/**
 * Called from coroutines. The outcome arrives as an ApiResult carrying Unit, so success has no
 * payload.
 */
public interface PushRegistrationService {
    @T9.l_2
    Object registerToken(@T9.k_2 String fcmToken, @T9.k_2 Continuation<? super ApiResult<Unit>> continuation);
}
