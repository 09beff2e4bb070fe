/*
 * Turns an ApiError into display text: a Failure yields its own message, while any other subtype,
 * or a null argument, yields null because instanceof is false for null.
 */
package com.obdavex.chat.feature.me.presentation.featuredmember;

import com.obdavex.chat.core.network.ApiError;

public final class FeaturedMemberMessageKt {
    public static final String toMessage(ApiError $this$toMessage) {
        return extractMessage($this$toMessage);
    }

    public static final String extractMessage(ApiError error) {
        ApiError.Failure failure;
        ApiError apiError = error;
        if (apiError instanceof ApiError.Failure) {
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
