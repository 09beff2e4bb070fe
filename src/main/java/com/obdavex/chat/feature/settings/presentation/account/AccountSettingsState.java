package com.obdavex.chat.feature.settings.presentation.account;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface AccountSettingsState {

  /**
   * Carries no data; use INSTANCE. Any other instance still compares equal, and hashCode is a
   * fixed constant to match.
   */
  @StabilityInferred(parameters = 1)
  final class LoggedOut implements AccountSettingsState {
    public static final int $stable = 0;
    @NotNull
    public static final AccountSettingsState.LoggedOut INSTANCE = new AccountSettingsState.LoggedOut();

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof AccountSettingsState.LoggedOut)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -288543221;
    }

    @Override
    @NotNull
    public String toString() {
      return "LoggedOut";
    }
  }

  /**
   * Same singleton pattern as LoggedOut; its constant hash differs, but equality never depends on
   * it.
   */
  @StabilityInferred(parameters = 1)
  final class ResumeSingleCompleted implements AccountSettingsState {
    public static final int $stable = 0;
    @NotNull
    public static final AccountSettingsState.ResumeSingleCompleted INSTANCE = new AccountSettingsState.ResumeSingleCompleted();

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof AccountSettingsState.ResumeSingleCompleted)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1611902955;
    }

    @Override
    @NotNull
    public String toString() {
      return "ResumeSingleCompleted";
    }
  }
}
