/*
 * Two outcome values a screen can react to. Each is one shared instance reached through INSTANCE,
 * so consumers can compare with equals or by identity, and a switch over the sealed interface can
 * cover both cases. Neither value carries data, so a failure says only that the save did not
 * succeed.
 */
package com.obdavex.chat.feature.profile.presentation.edit.assets.add;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Outcomes of saving the assets.
 */
public sealed interface AddProfileAssetEvent {
  /**
   * Any SaveFailed equals any other because equals checks only the type. hashCode returns a fixed
   * constant to stay consistent with that.
   */
  @StabilityInferred(parameters = 1)
  final class SaveFailed implements AddProfileAssetEvent {
    public static final int $stable = 0;
    @NotNull
    public static final AddProfileAssetEvent.SaveFailed INSTANCE = new AddProfileAssetEvent.SaveFailed();

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof AddProfileAssetEvent.SaveFailed)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 1442359084;
    }

    @Override
    @NotNull
    public String toString() {
      return "SaveFailed";
    }
  }

  /**
   * Saved follows the same rules. Its own constant and toString keep the two outcomes apart in
   * hashed collections and printed output.
   */
  @StabilityInferred(parameters = 1)
  final class Saved implements AddProfileAssetEvent {
    public static final int $stable = 0;
    @NotNull
    public static final AddProfileAssetEvent.Saved INSTANCE = new AddProfileAssetEvent.Saved();

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof AddProfileAssetEvent.Saved)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -18115531;
    }

    @Override
    @NotNull
    public String toString() {
      return "Saved";
    }
  }
}
