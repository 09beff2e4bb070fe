/*
 * Three data-free outcomes of the basic profile editor: a location failure, a save failure and a
 * successful save. Each is one shared INSTANCE, and because the interface is sealed, a switch over
 * it can cover all three cases. LocationFailed is its own value, apart from SaveFailed, so a
 * screen can tell a failed location lookup from a failed save.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Outcomes of locating and saving the basic profile.
 */
public sealed interface EditProfileBasicEvent {
  /**
   * equals accepts any LocationFailed, and hashCode returns a fixed constant, so equal values hash
   * alike.
   */
  @StabilityInferred(parameters = 1)
  final class LocationFailed implements EditProfileBasicEvent {
    public static final int $stable = 0;
    @NotNull
    public static final EditProfileBasicEvent.LocationFailed INSTANCE = new EditProfileBasicEvent.LocationFailed();

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof EditProfileBasicEvent.LocationFailed)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1479094973;
    }

    @Override
    @NotNull
    public String toString() {
      return "LocationFailed";
    }
  }

  /**
   * This SaveFailed has the same equality rules. It is a different type from
   * AddProfileAssetEvent.SaveFailed and never equals it, since equals checks only against this
   * class.
   */
  @StabilityInferred(parameters = 1)
  final class SaveFailed implements EditProfileBasicEvent {
    public static final int $stable = 0;
    @NotNull
    public static final EditProfileBasicEvent.SaveFailed INSTANCE = new EditProfileBasicEvent.SaveFailed();

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof EditProfileBasicEvent.SaveFailed)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -2126341749;
    }

    @Override
    @NotNull
    public String toString() {
      return "SaveFailed";
    }
  }

  /**
   * Saved marks success, and toString gives the bare case name.
   */
  @StabilityInferred(parameters = 1)
  final class Saved implements EditProfileBasicEvent {
    public static final int $stable = 0;
    @NotNull
    public static final EditProfileBasicEvent.Saved INSTANCE = new EditProfileBasicEvent.Saved();

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof EditProfileBasicEvent.Saved)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -75668874;
    }

    @Override
    @NotNull
    public String toString() {
      return "Saved";
    }
  }
}
