/*
 * Models the outcome of saving the family edit screen as two singleton outcome classes, one for
 * success and one for failure, each reached through its INSTANCE field. Equality depends only on
 * the class, so any two objects of the same outcome compare equal. toString gives the short labels
 * "Saved" and "SaveFailed".
 */
package com.obdavex.chat.feature.profile.presentation.edit.family;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface EditProfileFamilySaveResult {
    @StabilityInferred(parameters = 1)
    final class EditProfileFamilySaved implements EditProfileFamilySaveResult {
        public static final int VERSION = 0;
        @NotNull
        public static final EditProfileFamilySaved INSTANCE = new EditProfileFamilySaved();

        @Override
        public boolean equals(@Nullable Object o) {
            // Identity is a fast path; the instanceof check below then treats every object of this
            // class as equal, not just INSTANCE.
            if (this == o) {
                return true;
            }
            if (!(o instanceof EditProfileFamilySaved)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant, so hashCode stays consistent with equals, which treats all
            // instances as equal.
            return 2036110444;
        }

        @Override
        @NotNull
        public String toString() {
            return "Saved";
        }
    }

    @StabilityInferred(parameters = 1)
    final class EditProfileFamilySaveFailed implements EditProfileFamilySaveResult {
        public static final int VERSION = 0;
        @NotNull
        public static final EditProfileFamilySaveFailed INSTANCE = new EditProfileFamilySaveFailed();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EditProfileFamilySaveFailed)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant that matches the type-only equality above; it differs from the
            // success value.
            return 402796885;
        }

        @Override
        @NotNull
        public String toString() {
            return "SaveFailed";
        }
    }
}
