/*
 * Maps an ApiError to its user-facing message: ApiError.Failure returns its getMessage value, and
 * every other case, including a null error, returns null.
 */
package com.obdavex.chat.feature.me.presentation.taskcenter;

import com.obdavex.chat.core.network.ApiError;

public final class TaskCenterMessageKt {
    public static final String toMessage(ApiError $this$toMessage) {
        return extractMessage($this$toMessage);
    }

    public static final String extractMessage(ApiError error) {
        ApiError.Failure failure;
        ApiError apiError = error;
        if (apiError instanceof ApiError.Failure) {
            // The cast is guarded by the instanceof check, so it cannot throw.
            failure = (ApiError.Failure) apiError;
        } else {
            failure = null;
        }
        if (failure != null) {
            return failure.getMessage();
        }
        return null;
    }
}
