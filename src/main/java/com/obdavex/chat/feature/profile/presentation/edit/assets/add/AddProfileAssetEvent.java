package com.obdavex.chat.feature.profile.presentation.edit.assets.add;

import T9.k_2;
import T9.l_2;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Outcomes of saving the assets.
 */
public sealed interface AddProfileAssetEvent {
  @StabilityInferred(parameters = 1)
  final class SaveFailed implements AddProfileAssetEvent {
    public static final int $stable = 0;
    @k_2
    public static final AddProfileAssetEvent.SaveFailed INSTANCE = new AddProfileAssetEvent.SaveFailed();

    @Override
    public boolean equals(@l_2 Object o) {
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
    @k_2
    public String toString() {
      return "SaveFailed";
    }
  }

  @StabilityInferred(parameters = 1)
  final class Saved implements AddProfileAssetEvent {
    public static final int $stable = 0;
    @k_2
    public static final AddProfileAssetEvent.Saved INSTANCE = new AddProfileAssetEvent.Saved();

    @Override
    public boolean equals(@l_2 Object o) {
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
    @k_2
    public String toString() {
      return "Saved";
    }
  }
}
