/*
 * Defines the one-off events of the profile assets screen as an interface with two stateless
 * singleton classes, one for a failed refresh and one for a failed delete. Each class compares
 * equal to any instance of its own class, so a second instance still matches the shared INSTANCE.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface ProfileAssetsEvent {
  @StabilityInferred(
      parameters = 1
  )
  public static final class RefreshFailedEvent implements ProfileAssetsEvent {
    public static final int VERSION = 0;

    @NotNull
    public static final RefreshFailedEvent INSTANCE = new RefreshFailedEvent();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof RefreshFailedEvent)) return false;
      // The class has no fields, so any two instances of it are equal.
      return true;
    }

    @Override
    public int hashCode() {
      // A constant hash keeps all equal instances hashing alike, as equals requires.
      return -1266978657;
    }

    @NotNull
    @Override
    public String toString() {
      // The text drops the Event suffix of the class name.
      return "RefreshFailed";
    }
  }

  @StabilityInferred(
      parameters = 1
  )
  public static final class DeleteFailedEvent implements ProfileAssetsEvent {
    public static final int VERSION = 0;

    @NotNull
    public static final DeleteFailedEvent INSTANCE = new DeleteFailedEvent();

    @Override
    public boolean equals(@Nullable Object other) {
      if (this == other) return true;
      if (!(other instanceof DeleteFailedEvent)) return false;
      // The class has no fields, so any two instances of it are equal.
      return true;
    }

    @Override
    public int hashCode() {
      // A constant hash keeps all equal instances hashing alike, as equals requires.
      return -1675240639;
    }

    @NotNull
    @Override
    public String toString() {
      return "DeleteFailed";
    }
  }
}
