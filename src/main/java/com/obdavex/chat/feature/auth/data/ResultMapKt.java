package com.obdavex.chat.feature.auth.data;

import functions.Callback;

import kotlin.NoWhenBranchMatchedException;

import com.obdavex.chat.core.network.ApiResult;

public final class ResultMapKt {
    /**
     * Applies transform only to a Success; a Failure is returned as the same instance.
     */
    public static final <T, R> ApiResult<R> map(ApiResult<? extends T> result, Callback<? super T, ? extends R> transform) {
        if (result instanceof ApiResult.Success) {
            return new ApiResult.Success<>(transform.invoke((T) ((ApiResult.Success) result).getData()));
        }
        // Any third ApiResult subtype throws here.
        if (!(result instanceof ApiResult.Failure)) {
            throw new NoWhenBranchMatchedException();
        }
        return (ApiResult<R>) result;
    }
}
