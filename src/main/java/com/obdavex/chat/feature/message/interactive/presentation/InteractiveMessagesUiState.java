package com.obdavex.chat.feature.message.interactive.presentation;

import T9.k_2;
import T9.l_2;

import androidx.compose.runtime.internal.X_2;

public interface InteractiveMessagesUiState {
  /**
   * Stateless singleton. Any two FollowFailed objects compare equal, and the constant hash code
   * keeps hashCode consistent with equals.
   */
  @X_2(
      parameters = 1
  )
  final class FollowFailed implements InteractiveMessagesUiState {
    public static final int $stable = 0;

    @k_2
    public static final FollowFailed INSTANCE = new FollowFailed();

    @Override
    public boolean equals(@l_2 Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof FollowFailed)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -127441432;
    }

    @k_2
    @Override
    public String toString() {
      return "FollowFailed";
    }
  }
}
