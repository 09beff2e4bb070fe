package com.obdavex.chat.feature.settings.presentation.deactivation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface AccountDeactivationState {

  /**
   * Singleton with no data; any instance equals INSTANCE, and hashCode is a fixed constant so
   * equal values hash alike.
   */
  @StabilityInferred(parameters = 1)
  final class Completed implements AccountDeactivationState {
    public static final int $stable = 0;
    @NotNull
    public static final AccountDeactivationState.Completed INSTANCE = new AccountDeactivationState.Completed();

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof AccountDeactivationState.Completed)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -960370232;
    }

    @Override
    @NotNull
    public String toString() {
      return "Completed";
    }
  }
}
