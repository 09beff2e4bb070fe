package com.obdavex.chat.feature.profile.presentation.edit.family;

import T9.k_2;
import T9.l_2;

import androidx.compose.runtime.internal.X_2;

/**
 * Outcomes of saving the family section. Each outcome is a stateless singleton, so equals and
 * identity give the same answer.
 */
public interface EditProfileFamilySaveResult {
    @X_2(parameters = 1)
    final class EditProfileFamilySaved implements EditProfileFamilySaveResult {
        public static final int VERSION = 0;
        @k_2
        public static final EditProfileFamilySaved INSTANCE = new EditProfileFamilySaved();

        @Override
        public boolean equals(@l_2 Object o) {
            if (this == o) {
                return true;
            }
            // Any instance of this class equals INSTANCE, even one built elsewhere.
            if (!(o instanceof EditProfileFamilySaved)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash agrees with equals because all instances are equal.
            return 2036110444;
        }

        @Override
        @k_2
        public String toString() {
            return "Saved";
        }
    }

    @X_2(parameters = 1)
    final class EditProfileFamilySaveFailed implements EditProfileFamilySaveResult {
        public static final int VERSION = 0;
        @k_2
        public static final EditProfileFamilySaveFailed INSTANCE = new EditProfileFamilySaveFailed();

        @Override
        public boolean equals(@l_2 Object o) {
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
            return 402796885;
        }

        @Override
        @k_2
        public String toString() {
            // This text is the same in every section's save result, so it cannot tell which
            // section failed.
            return "SaveFailed";
        }
    }
}
