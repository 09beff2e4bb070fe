package com.obdavex.chat.feature.profile.presentation.edit.wanttotalk;

import T9.k_2;
import T9.l_2;

import androidx.compose.runtime.internal.X_2;

/**
 * Outcomes of saving the want-to-talk section. Both outcomes are stateless singletons, so equals
 * agrees with identity.
 */
public interface EditProfileWantToTalkSaveResult {
    @X_2(parameters = 1)
    final class EditProfileWantToTalkSaved implements EditProfileWantToTalkSaveResult {
        public static final int VERSION = 0;
        @k_2
        public static final EditProfileWantToTalkSaved INSTANCE = new EditProfileWantToTalkSaved();

        @Override
        public boolean equals(@l_2 Object o) {
            if (this == o) {
                return true;
            }
            // Every instance of this class equals INSTANCE, even one constructed elsewhere.
            if (!(o instanceof EditProfileWantToTalkSaved)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash keeps hashCode consistent with equals, as all instances are equal.
            return -998223738;
        }

        @Override
        @k_2
        public String toString() {
            return "Saved";
        }
    }

    @X_2(parameters = 1)
    final class EditProfileWantToTalkSaveFailed implements EditProfileWantToTalkSaveResult {
        public static final int VERSION = 0;
        @k_2
        public static final EditProfileWantToTalkSaveFailed INSTANCE = new EditProfileWantToTalkSaveFailed();

        @Override
        public boolean equals(@l_2 Object o) {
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
            return 1177679227;
        }

        @Override
        @k_2
        public String toString() {
            // The same text appears in the other sections' results, so it cannot identify this
            // section on its own.
            return "SaveFailed";
        }
    }
}
