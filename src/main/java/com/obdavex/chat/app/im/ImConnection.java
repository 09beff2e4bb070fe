package com.obdavex.chat.app.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.chat.im.ConnectionState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;

public interface ImConnection {
  void initialize();

  @NonNull
  StateFlow<ConnectionState> getState();

  /**
   * Suspend function seen from Java. The return is either the result or the suspension marker,
   * with completion delivered to the continuation.
   */
  @Nullable
  Object connect(@NonNull Continuation<? super Unit> callback);

  /**
   * Both userId and userSig are required non-null.
   */
  @Nullable
  Object login(@NonNull String userId, @NonNull String userSig,
      @NonNull Continuation<? super Unit> callback);
}
