/*
 * Describes the result of saving the introduction edit screen as two outcome classes, a success
 * and a failure, each with a shared INSTANCE. Equality looks only at the class, so two objects of
 * the same outcome are always equal. toString returns "Saved" or "SaveFailed".
 */
package com.obdavex.chat.feature.profile.presentation.edit.introduction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface EditProfileIntroductionSaveResult {
    @StabilityInferred(parameters = 1)
    final class EditProfileIntroductionSaved implements EditProfileIntroductionSaveResult {
        public static final int VERSION = 0;
        @NotNull
        public static final EditProfileIntroductionSaved INSTANCE = new EditProfileIntroductionSaved();

        @Override
        public boolean equals(@Nullable Object o) {
            // Same object returns early; otherwise the instanceof check alone decides, so any
            // instance of this class equals any other.
            if (this == o) {
                return true;
            }
            if (!(o instanceof EditProfileIntroductionSaved)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant, which keeps hashCode consistent with the class-only equality
            // above.
            return -1251325376;
        }

        @Override
        @NotNull
        public String toString() {
            return "Saved";
        }
    }

    @StabilityInferred(parameters = 1)
    final class EditProfileIntroductionSaveFailed implements EditProfileIntroductionSaveResult {
        public static final int VERSION = 0;
        @NotNull
        public static final EditProfileIntroductionSaveFailed INSTANCE = new EditProfileIntroductionSaveFailed();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EditProfileIntroductionSaveFailed)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant for the failure outcome, distinct from the success value and
            // consistent with equals.
            return -1560215551;
        }

        @Override
        @NotNull
        public String toString() {
            return "SaveFailed";
        }
    }
}
