package com.obdavex.chat.feature.me.data.liveness;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;

import java.util.Locale;

import kotlin.coroutines.Continuation;

/**
 * Runs a liveness check from an activity and suspends until its result is available.
 */
public interface LivenessVerifier {

    /**
     * Starts a liveness check for the given id.
     */
    @Nullable
    Object startLiveness(@NonNull Activity activity, @NonNull String livenessId, @NonNull Continuation<? super LivenessResult> continuation);

    /**
     * Starts a liveness check of the given scene type, showing its texts in the given locale.
     */
    @Nullable
    Object startLivenessWithLocale(@NonNull Activity activity, int sceneType, @NonNull Locale locale, @NonNull Continuation<? super LivenessResult> continuation);
}
