package com.obdavex.chat.feature.profile.presentation.edit.education;

import T9.k_2;
import T9.l_2;

import androidx.compose.runtime.internal.StabilityInferred;

/** Outcome of saving the education section. */
public sealed interface EditProfileEducationEvent {
  @StabilityInferred(parameters = 1)
  final class SaveFailed implements EditProfileEducationEvent {
    public static final int $stable = 0;
    @k_2
    public static final EditProfileEducationEvent.SaveFailed INSTANCE = new EditProfileEducationEvent.SaveFailed();

    @Override
    public boolean equals(@l_2 Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof EditProfileEducationEvent.SaveFailed)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 635593547;
    }

    @Override
    @k_2
    public String toString() {
      return "SaveFailed";
    }
  }

  @StabilityInferred(parameters = 1)
  final class Saved implements EditProfileEducationEvent {
    public static final int $stable = 0;
    @k_2
    public static final EditProfileEducationEvent.Saved INSTANCE = new EditProfileEducationEvent.Saved();

    @Override
    public boolean equals(@l_2 Object o) {
      if (this == o) {
        return true;
      }
      if (!(o instanceof EditProfileEducationEvent.Saved)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return 219578550;
    }

    @Override
    @k_2
    public String toString() {
      return "Saved";
    }
  }
}
