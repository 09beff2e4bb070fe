/*
 * Gives Java callers a static way to change the payload type of an ApiResult without unwrapping it
 * at each call site.
 */
package com.obdavex.chat.core.payment.platform.googleplay;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

import com.obdavex.chat.core.network.ApiResult;

public final class ResultMapperKt {
    // Keeps a failure as is and maps the value of a success.
    public static final <T, R> ApiResult<R> mapResult(ApiResult<? extends T> $this$mapResult, Function1<? super T, ? extends R> transform) {
        if ($this$mapResult instanceof ApiResult.Failure) {
            // Returns the same failure object, cast to the new type rather than copied.
            return (ApiResult) $this$mapResult;
        } else if ($this$mapResult instanceof ApiResult.Success) {
            // transform runs exactly once, and any exception it throws propagates out of
            // mapResult.
            return new ApiResult.Success(transform.invoke((T) ((ApiResult.Success)$this$mapResult).getData()));
        } else {
            // Reached for any other ApiResult subtype, and for null input, since both instanceof
            // tests are false for null.
            throw new NoWhenBranchMatchedException();
        }
    }
}
