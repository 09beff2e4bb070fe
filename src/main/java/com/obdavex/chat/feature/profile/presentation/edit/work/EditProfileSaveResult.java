/*
 * Models the two outcomes of an edit-profile save as stateless singletons, Saved and SaveFailed,
 * so callers can branch on the type alone.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface EditProfileSaveResult {
  @StabilityInferred(
      parameters = 1
  )
  public static final class Saved implements EditProfileSaveResult {
    public static final int $stable = 0;

    @NonNull
    public static final Saved instance = new Saved();

    @Override
    public boolean equals(@Nullable Object p0) {
      if (this == p0) {
        return true;
      }
      // Equality depends only on the type, since the class has no fields to compare.
      if (!(p0 instanceof Saved)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Fixed value, so every Saved hashes alike, which keeps hashCode consistent with equals.
      return -567754094;
    }

    @NonNull
    @Override
    public String toString() {
      return "Saved";
    }
  }

  @StabilityInferred(
      parameters = 1
  )
  public static final class SaveFailed implements EditProfileSaveResult {
    public static final int $stable = 0;

    @NonNull
    public static final SaveFailed instance = new SaveFailed();

    @Override
    public boolean equals(@Nullable Object p0) {
      if (this == p0) {
        return true;
      }
      if (!(p0 instanceof SaveFailed)) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      return -1837438225;
    }

    @NonNull
    @Override
    public String toString() {
      return "SaveFailed";
    }
  }
}
