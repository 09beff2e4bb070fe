package com.obdavex.chat.feature.auth.presentation.login;

import androidx.compose.runtime.internal.StabilityInferred;

// Hands out request tokens; only the latest one counts, and none does after cancel().
@StabilityInferred(
    parameters = 0
)
public final class RequestGuard {
  public static final int STABLE = 8;

  public long token;

  public boolean active = true;

  /**
   * The token is pre-incremented, so the first call returns 1 and each call makes earlier tokens
   * stale.
   */
  public final long nextToken() {
    return this.token += 1L;
  }

  /**
   * Cancelling is final. Nothing sets active back to true, so isCurrent stays false even for later
   * tokens.
   */
  public final void cancel() {
    this.active = false;
    advanceToken();
  }

  public final void advanceToken() {
    this.token = this.token + 1L;
  }

  public final boolean isCurrent(long candidate) {
    return this.active && candidate == this.token;
  }
}
