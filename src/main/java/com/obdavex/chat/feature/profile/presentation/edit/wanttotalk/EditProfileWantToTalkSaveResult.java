/*
 * Represents the outcome of saving the want-to-talk edit screen as two singleton outcome classes,
 * a success and a failure, each reached through INSTANCE. Two objects are equal whenever they
 * share a class. toString reports "Saved" or "SaveFailed".
 */
package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

public interface EditProfileWantToTalkSaveResult {
    @StabilityInferred(parameters = 1)
    final class EditProfileWantToTalkSaved implements EditProfileWantToTalkSaveResult {
        public static final int VERSION = 0;
        @NotNull
        public static final EditProfileWantToTalkSaved INSTANCE = new EditProfileWantToTalkSaved();

        @Override
        public boolean equals(@Nullable Object o) {
            // The identity check is a shortcut; the instanceof check below makes every instance of
            // this class equal to every other.
            if (this == o) {
                return true;
            }
            if (!(o instanceof EditProfileWantToTalkSaved)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant, so equal objects, which here means all instances of this class,
            // share one hash.
            return -998223738;
        }

        @Override
        @NotNull
        public String toString() {
            return "Saved";
        }
    }

    @StabilityInferred(parameters = 1)
    final class EditProfileWantToTalkSaveFailed implements EditProfileWantToTalkSaveResult {
        public static final int VERSION = 0;
        @NotNull
        public static final EditProfileWantToTalkSaveFailed INSTANCE = new EditProfileWantToTalkSaveFailed();

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EditProfileWantToTalkSaveFailed)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant for the failure case that differs from the success value and
            // matches equals.
            return 1177679227;
        }

        @Override
        @NotNull
        public String toString() {
            return "SaveFailed";
        }
    }
}
