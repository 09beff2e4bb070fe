/*
 * Declares the state type for the interactive-messages screen. Its one case, FollowFailed, has no
 * fields and is shared through INSTANCE.
 */
package com.obdavex.chat.feature.message.interactive.presentation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface InteractiveMessagesUiState {
  @StabilityInferred(
      parameters = 1
  )
  final class FollowFailed implements InteractiveMessagesUiState {
    public static final int $stable = 0;

    @NotNull
    public static final FollowFailed INSTANCE = new FollowFailed();

    /**
     * Any FollowFailed equals any other, so an instance built with the public default constructor
     * still equals INSTANCE.
     */
    @Override
    public boolean equals(@Nullable Object o) {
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
      // A fixed value keeps hashCode consistent with equals, because every instance is equal to
      // every other.
      return -127441432;
    }

    @NotNull
    @Override
    public String toString() {
      return "FollowFailed";
    }
  }
}
