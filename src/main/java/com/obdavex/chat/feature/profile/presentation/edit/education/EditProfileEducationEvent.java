/*
 * Two data-free results of saving the education section, each one shared INSTANCE compared by type
 * alone. The $stable fields and @StabilityInferred annotations are stability markers that Compose
 * reads when these values reach composables.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

/** Outcome of saving the education section. */
public sealed interface EditProfileEducationEvent {
  /**
   * equals returns true for any SaveFailed and hashCode returns a fixed constant, which keeps the
   * two consistent. toString returns the case name.
   */
  @StabilityInferred(parameters = 1)
  final class SaveFailed implements EditProfileEducationEvent {
    public static final int $stable = 0;
    @NotNull
    public static final EditProfileEducationEvent.SaveFailed INSTANCE = new EditProfileEducationEvent.SaveFailed();

    @Override
    public boolean equals(@Nullable Object o) {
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
    @NotNull
    public String toString() {
      return "SaveFailed";
    }
  }

  /**
   * Saved follows the same rules and never equals SaveFailed, since each equals tests only its own
   * class.
   */
  @StabilityInferred(parameters = 1)
  final class Saved implements EditProfileEducationEvent {
    public static final int $stable = 0;
    @NotNull
    public static final EditProfileEducationEvent.Saved INSTANCE = new EditProfileEducationEvent.Saved();

    @Override
    public boolean equals(@Nullable Object o) {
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
    @NotNull
    public String toString() {
      return "Saved";
    }
  }
}
