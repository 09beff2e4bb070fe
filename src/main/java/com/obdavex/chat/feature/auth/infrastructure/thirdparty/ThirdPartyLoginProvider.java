package com.obdavex.chat.feature.auth.infrastructure.thirdparty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Activity;

import com.obdavex.chat.feature.auth.model.ThirdPartyLoginChannel;

import functions.Action;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ThirdPartyLoginProvider {
    @NonNull
    ThirdPartyLoginChannel getChannel();

    /**
     * Suspending: returns the ThirdPartyLoginResult or a suspension marker, then resumes the
     * continuation with the result.
     */
    @Nullable
    Object login(@NonNull Activity activity, @NonNull Action<Unit> action, @NonNull Continuation<? super ThirdPartyLoginResult> continuation);
}
